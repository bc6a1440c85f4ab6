/*
 * Posts work to the Android main looper. post only enqueues, so the runnable runs later even when
 * called from the main thread.
 */
package com.lt.sdk.base.pub;

import android.os.Handler;
import android.os.Looper;

public class SDKPlatform {
    private static final SDKPlatform instance = new SDKPlatform();

    public static SDKPlatform getInstance() {
        return instance;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
