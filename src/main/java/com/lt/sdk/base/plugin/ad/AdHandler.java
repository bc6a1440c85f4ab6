/*
 * Manages one ad slot's load and display cycle, with subclasses supplying the actual work through
 * doInit, doLoad, doShow, doHide and doTick. init stores the slot type and its list of ad ids, and
 * tick then keeps calling load on the main thread while the slot is unloaded. load passes the ids
 * to doLoad in turn, one per attempt. Subclasses report back through onLoad, onShow, onHide,
 * onClick, onClose and onReward. These callbacks update the shared flags and send result codes to
 * SDKAdPlatform, reusing one AdParams object. show asks the listener first and postpones doShow
 * through ready2show until loading has finished.
 */
package com.lt.sdk.base.plugin.ad;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdLoadState;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.plugin.umg.UmegManager;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;

public class AdHandler {
    /**
     * show returns whether the handler may go ahead; false aborts before any flag changes.
     */
    public interface AdHandlerListener {
        boolean show(AdHandler handler);

        void hide(AdHandler handler);

        void onShow(AdHandler handler, boolean showSuc);

        void onHide(AdHandler handler);
    }

    protected AdHandlerListener listener;

    public AdType type;

    public AdInstType instType;

    /**
     * Must hold at least one id, because load and getNextAdId index it directly.
     */
    protected String[] idList;

    /**
     * isShow stays true from an accepted show until onHide, even if hide has already been called.
     */
    public boolean isShow = false;

    /**
     * Set when show arrives before loading finishes; onLoad success then performs the postponed
     * doShow.
     */
    public boolean ready2show = false;

    /**
     * True once a display succeeded in the current show cycle; blocks repeat doShow and repeat
     * reports until onHide clears it.
     */
    protected boolean sucShow = false;

    /**
     * Counts consecutive load failures; tick stops auto-loading at twice the id count, e.g. after
     * 6 failures with 3 ids.
     */
    protected int loadFailTimes = 0;
    // 上次显示时间
    private long lastShowTime = 0L;
    // 上次隐藏时间
    private long lastHideTime = 0L;
    // 统计已展示的时间总和
    private long recordShowTime = 0L;
    // 重置计时，间隔时间
    protected long recordShowTimeSpace = 0;

    protected int doLoadIntervalTime = 3000; /*load间隔*/

    protected long lastDoLoadTime = 0;//上次请求下发时间

    private long loadStartTime = 0L;
    private long loadEndTime = 0L;

    public int bannerShowPos = 0;

    public double floatIconRationX = 0;
    public double floatIconRationY = 0;

    public String sceneId = "";

    public boolean isVideoAsInters = false;
    public boolean isIntersAsVideo = false;

    protected int idIndex;

    protected AdLoadState loadState = AdLoadState.UNLOAD;

    /**
     * A single instance reused for every report, so each report overwrites the previous values.
     */
    protected AdParams adParams = new AdParams();

    public void init(AdType type, AdInstType instType, String[] idList) {
        this.type = type;
        this.instType = instType;
        this.idList = idList;
        doInit();
    }

    public void setListener(AdHandlerListener listener) {
        this.listener = listener;
    }

    protected void logD(String msg) {
        Log.d("[" + instType + "] " + msg);
    }

    /**
     * Resets the per-report fields but keeps the ad id set in load; callers then overwrite the
     * fields they need.
     */
    protected AdParams genAdParams() {
        adParams.setType(type)
                .setInstType(instType)
                .setSceneId(sceneId)
                .setReady(false)
                .setAdLoadTime(0)
                .setReward(false)
                .setErrorMsg("")
                .setIntersAsVideo(false)
                .setVideoAsInters(false);
        return adParams;
    }

    public void load() {
        // Allows only one load in flight; a LOADED slot is reloaded only after a failed display or
        // an onHide that passes the threshold.
        if (loadState != AdLoadState.UNLOAD) {
            return;
        }

        loadState = AdLoadState.LOADING;

        // Wraps around the list; with 2 ids an index of 2 becomes 0.
        if (idIndex >= idList.length) {
            this.idIndex = 0;
        }

        logD("load:" + idIndex + " : " + idList[idIndex]);

        adParams.setAdId(idList[idIndex]);

        loadStartTime = System.currentTimeMillis();
        doLoad(idList[idIndex]);
        this.idIndex ++;
    }

    public void show() {
        // Repeated calls while a show is already active or pending are ignored, apart from
        // clearing the failure count.
        if (isShow || ready2show) {
            loadFailTimes = 0;
            return;
        }
        boolean ret = this.listener.show(this);
        if (!ret) {
            return;
        }
        isShow = true;
        // An ad that is already displayed only has isShow set again.
        if (sucShow) {
            return;
        }
        logD("show: " + loadState);
        // 未加载完成时，待加载成功后再展示
        if (loadState != AdLoadState.LOADED) {
            ready2show = true;
            loadFailTimes = 0;
            return;
        }
        doShow();
    }

    protected void doInit() {
    }

    protected void doLoad(String adId) {
    }

    protected void doShow() {
    }

    /**
     * Uses the same wrap and the same idIndex as load, so calling both skips ids in the rotation.
     */
    protected String getNextAdId() {
        if (this.idIndex >= this.idList.length) {
            this.idIndex = 0;
        }
        logD("getNextAdId: " + this.idIndex + ":" + this.idList[this.idIndex]);
        return this.idList[this.idIndex++];
    }

    /**
     * Also clears loadFailTimes, which lets tick resume loading after it reached the failure cap.
     */
    public boolean isReady() {
        loadFailTimes = 0;
        return loadState == AdLoadState.LOADED;
    }

    public void hide() {
        if (!isShow) {
            return;
        }
        // isShow is left set here; it is cleared in onHide when the subclass reports the hide.
        lastHideTime = System.currentTimeMillis();

        if (type == AdType.Banner) {
            AdControl.getInstance().setBannerLastHideTime(lastHideTime);
        }
        doHide();
    }

    protected void doHide() {
    }

    protected void doTick() {
    }

    /**
     * Only an UNLOAD slot below the failure cap schedules a load. A duplicate scheduled load does
     * nothing because load checks the state again.
     */
    public void tick() {
        if (loadState != AdLoadState.UNLOAD) {
            doTick();
            return;
        }

        if (loadFailTimes >= idList.length * 2) {
            doTick();
            return;
        }

        SDKPlatform.getInstance().runOnMainThread(this::load);
    }

    protected void onLoad(boolean suc, String errorMsg) {
        logD("onLoad:" + suc + ":" + ((errorMsg != null) ? errorMsg : ""));
        if (suc) {
            loadState = AdLoadState.LOADED;
            loadFailTimes = 0;
            if (ready2show) {
                doShow();
            }
        } else {
            // Returns to UNLOAD so that the next tick retries with the next id.
            loadState = AdLoadState.UNLOAD;
            loadFailTimes++;
        }

        loadEndTime = System.currentTimeMillis();

        // The load time is end minus start, e.g. 1200 ms when load ran at 1000 and the callback
        // came at 2200.
        genAdParams().setAdLoadTime(loadEndTime - loadStartTime).setErrorMsg(errorMsg);

        // 1007: 加载成功, 1005: 加载失败
        SDKAdPlatform.getInstance().onResult(suc ? 1007 : 1005, adParams);
    }

    protected void onShow(boolean showSuc, String errorMsg) {
        // The slot was hidden before the display callback arrived, so the result is not recorded
        // and the late ad is taken down.
        if (!this.isShow) {
            // hide太快
            doHide();
            return;
        }
        // Only the first display result of a show cycle is recorded.
        if (sucShow) {
            return;
        }
        logD("onShow: " + showSuc + " : " + ((errorMsg != null) ? errorMsg : ""));
        this.sucShow = showSuc;
        if (showSuc) {
            lastShowTime = System.currentTimeMillis();
            if (type == AdType.Inters) {
                AdControl.getInstance().intersShowTimesIncrement();
            }
        } else {
            // A failed display drops the loaded ad. If the slot is still meant to show, it is
            // hidden and a fresh load starts on the main thread.
            loadState = AdLoadState.UNLOAD;
            SDKPlatform.getInstance().runOnMainThread(() -> {
                if (this.isShow) {
                    hide();
                    load();
                }
            });
        }
        this.listener.onShow(this, showSuc);

        if (AdControl.getInstance().isSc()) {
            UmegManager.getInstance().report(type.getAdType(), "las");
        }

        genAdParams().setErrorMsg(errorMsg);

        // 1001: 展示成功, 1009: 展示失败
        SDKAdPlatform.getInstance().onResult(showSuc ? 1001 : 1009, adParams);
    }

    protected void onHide() {
        if (!isShow) {
            return;
        }
        sucShow = false;
        logD("onHide");
        // Display time accumulates across hides; with a 30000 ms threshold, 20000 then 15000 gives
        // 35000, so the total resets and the slot reloads.
        if (loadState != AdLoadState.LOADING && lastShowTime > 0) {
            recordShowTime += Math.abs(System.currentTimeMillis() - lastShowTime);
            if (recordShowTime > recordShowTimeSpace) {//超过定的时间范围恢复状态
                recordShowTime = 0;
                loadState = AdLoadState.UNLOAD;
            }
            lastShowTime = 0;
        }
        ready2show = false;
        this.isShow = false;
        this.listener.onHide(this);
        if (AdControl.getInstance().isSc()) {
            UmegManager.getInstance().report(type.getAdType(), "ldd");
        }

        genAdParams().setVideoAsInters(isVideoAsInters);

        SDKAdPlatform.getInstance().onResult(1002, adParams);
        // Applies to this one report only, so it is cleared right after.
        isVideoAsInters = false;

        // An interstitial standing in for a video is reported a second time as a rewarded Video
        // with code 1004, after the 1002 report.
        if (isIntersAsVideo) {
            adParams.setType(AdType.Video)
                    .setInstType(AdInstType.Video)
                    .setIntersAsVideo(isIntersAsVideo)
                    .setReward(true)
                    .setErrorMsg("插屏作为视频，回调奖励");
            SDKAdPlatform.getInstance().onResult(1004, adParams);
            isIntersAsVideo = false;
        }
    }

    protected void onClick() {
        if (AdControl.getInstance().isSc()) {
            UmegManager.getInstance().report(type.getAdType(), "ldd");
        }

        SDKAdPlatform.getInstance().onResult(1003, genAdParams());
    }

    protected void onClose() {
        logD("onClose");
        // Banner closes are counted, and for interstitials AdControl records a hide time.
        switch (type) {
            case Banner:
                AdControl.getInstance().bannerCloseTimesIncrement();
                break;
            case Inters:
                AdControl.getInstance().setIntersLastHideTime();
                break;
            default:
                break;
        }

        SDKAdPlatform.getInstance().onResult(1010, genAdParams());
    }

    protected void onReward(boolean isReward) {
        // Rewards are suppressed while a video is playing as an interstitial.
        if (isVideoAsInters) {
            return;
        }

        genAdParams().setReward(isReward);
        SDKAdPlatform.getInstance().onResult(1004, adParams);
    }
}
