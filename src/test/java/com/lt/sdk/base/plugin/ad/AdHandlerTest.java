/*
 * Drives AdHandler through a subclass that records its doLoad, doShow and doHide calls, while
 * SDKAdPlatform's listener records each result code and the latest AdParams. As the handler's own
 * listener, the test answers show with allowShow. Work that the handler posts to the main thread
 * waits until runMainThread idles the Robolectric main looper. AdControl keeps its values across
 * tests, so tests compare against values read first.
 */
package com.lt.sdk.base.plugin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.pub.SDKAdPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHandlerTest implements AdHandler.AdHandlerListener {
    /** An ad network plugin that records what the slot asks of it. */
    static class Plugin extends AdHandler {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void doLoad(String adId) {
            calls.add("load " + adId);
        }

        @Override
        protected void doShow() {
            calls.add("show");
        }

        @Override
        protected void doHide() {
            calls.add("hide");
        }
    }

    private final List<Integer> results = new ArrayList<>();
    private AdParams lastParams;
    private boolean allowShow = true;

    @Before
    public void setUp() {
        SDKAdPlatform.getInstance().setListener((code, params) -> {
            results.add(code);
            lastParams = params;
        });
    }

    private Plugin plugin(AdType type, String... ids) {
        Plugin plugin = new Plugin();
        // AdInstType shares AdType's constant names, so valueOf(type.name()) picks the matching
        // slot kind.
        plugin.init(type, AdInstType.valueOf(type.name()), ids);
        plugin.setListener(this);
        return plugin;
    }

    @Override
    public boolean show(AdHandler handler) {
        return allowShow;
    }

    @Override
    public void hide(AdHandler handler) {
    }

    @Override
    public void onShow(AdHandler handler, boolean showSuc) {
    }

    @Override
    public void onHide(AdHandler handler) {
    }

    private void runMainThread() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadTakesIdsInTurnAndReportsResult() {
        Plugin plugin = plugin(AdType.Video, "a", "b");
        plugin.load();
        // A second load while the first is in flight starts nothing: only three doLoad calls are
        // expected for the four load calls.
        plugin.load();
        plugin.onLoad(false, "no fill");
        assertEquals("no fill", lastParams.getErrorMsg());
        plugin.load();
        plugin.onLoad(false, "no fill");
        plugin.load();
        plugin.onLoad(true, null);
        assertEquals("a", lastParams.getAdId());
        assertTrue(lastParams.getAdLoadTime() >= 0);
        assertEquals("[load a, load b, load a]", plugin.calls.toString());
        // Expected: 1005 for each failed load and 1007 for the success, with ids tried in turn and
        // wrapping from b back to a.
        assertEquals("[1005, 1005, 1007]", results.toString());
        assertTrue(plugin.isReady());
    }

    @Test
    public void tickReloadsOnMainThreadUntilTwiceIdCountOfFailures() {
        Plugin plugin = plugin(AdType.Video, "a");
        for (int i = 0; i < 3; i++) {
            plugin.tick();
            // The size check right after each tick shows that tick does not load at once. The
            // reload runs only when the main looper is idled.
            assertEquals(i, plugin.calls.size());
            runMainThread();
            plugin.tick();
            plugin.onLoad(false, "no fill");
        }
        // With one id, two failed loads stop the reloads, so the third pass still leaves two
        // doLoad calls.
        assertEquals(2, plugin.calls.size());
        // After this isReady call, tick reloads again, giving the third doLoad.
        plugin.isReady();
        plugin.tick();
        runMainThread();
        assertEquals(3, plugin.calls.size());
    }

    @Test
    public void showWaitsForLoadThenHideReports() {
        AdControl.getInstance().setSc(true);
        int intersShowTimes = AdControl.getInstance().getIntersShowTimes();
        Plugin plugin = plugin(AdType.Inters, "a");
        allowShow = false;
        plugin.show();
        // The listener refuses, so show leaves isShow false and no doShow is recorded.
        assertFalse(plugin.isShow);
        allowShow = true;
        // Asked before any load, the show waits. doShow comes only after the load succeeds, which
        // is why the calls list reads load a, then show.
        plugin.show();
        plugin.load();
        plugin.onLoad(true, null);
        plugin.onShow(true, null);
        assertEquals(intersShowTimes + 1, AdControl.getInstance().getIntersShowTimes());
        plugin.hide();
        // With isIntersAsVideo set, the hide is reported as a Video result with reward set, the
        // 1004 that ends the result list.
        plugin.isIntersAsVideo = true;
        plugin.onHide();
        assertEquals("[load a, show, hide]", plugin.calls.toString());
        assertEquals("[1007, 1001, 1002, 1004]", results.toString());
        assertEquals(AdType.Video, lastParams.getType());
        assertTrue(lastParams.isReward());
        // Because sc is on, the slot reports through UmegManager. The test searches its log lines
        // under Log.TAG for the inters actions las and ldd.
        String log = ShadowLog.getLogsForTag(Log.TAG).toString();
        assertTrue(log.contains("report: inters las") && log.contains("report: inters ldd"));
        plugin.onClick();
        assertFalse(lastParams.isIntersAsVideo());
        // A display reported after the slot was hidden takes the late ad down.
        plugin.onShow(true, null);
        assertEquals("[load a, show, hide, hide]", plugin.calls.toString());
        // sc lives in the AdControl singleton, so it is turned off again for the tests that
        // follow.
        AdControl.getInstance().setSc(false);
    }

    @Test
    public void failedShowHidesAndReloads() {
        Plugin plugin = plugin(AdType.Banner, "a", "b");
        plugin.load();
        plugin.onLoad(true, null);
        plugin.show();
        // A failed show gives 1009 and hides the ad at once, while the reload of the next id, b,
        // waits for the main looper.
        plugin.onShow(false, "render failed");
        assertEquals("[1007, 1009]", results.toString());
        runMainThread();
        assertEquals("[load a, show, hide, load b]", plugin.calls.toString());
        assertTrue(AdControl.getInstance().getBannerLastHideTime() > 0);
    }

    @Test
    public void showTimeAddsUpToReload() throws InterruptedException {
        Plugin plugin = plugin(AdType.Inters, "a");
        // Shows last about 250 ms against a limit of 400. The first show leaves the ad ready, and
        // the second brings the total to about 500, past the limit, so isReady turns false.
        plugin.recordShowTimeSpace = 400;
        plugin.load();
        plugin.onLoad(true, null);
        for (int i = 0; i < 2; i++) {
            assertTrue(plugin.isReady());
            plugin.show();
            plugin.onShow(true, null);
            Thread.sleep(250);
            plugin.onHide();
        }
        assertFalse(plugin.isReady());
    }

    @Test
    public void clickCloseAndReward() {
        int bannerCloseTimes = AdControl.getInstance().getBannerCloseTimes();
        Plugin banner = plugin(AdType.Banner, "a");
        banner.onClick();
        banner.onClose();
        assertEquals(bannerCloseTimes + 1, AdControl.getInstance().getBannerCloseTimes());
        plugin(AdType.Inters, "b").onClose();
        assertTrue(AdControl.getInstance().getIntersLastHideTime() > 0);
        Plugin video = plugin(AdType.Video, "c");
        video.onReward(true);
        assertTrue(lastParams.isReward());
        video.isVideoAsInters = true;
        // With isVideoAsInters set, the expected codes gain a 1004 after the second 1010.
        video.onReward(true);
        assertEquals("[1003, 1010, 1010, 1004]", results.toString());
    }
}
