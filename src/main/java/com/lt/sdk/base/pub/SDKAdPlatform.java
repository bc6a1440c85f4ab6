/*
 * Forwards each ad result code with its AdParams to the one listener the game has set, on
 * whichever thread onResult is called.
 */
package com.lt.sdk.base.pub;

import com.lt.sdk.base.model.AdParams;

/**
 * Hands each ad result to the listener that the game sets.
 */
public class SDKAdPlatform {
    public interface AdListener {
        void onResult(int code, AdParams params);
    }

    private static final SDKAdPlatform instance = new SDKAdPlatform();

    private AdListener listener;

    public static SDKAdPlatform getInstance() {
        return instance;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the result is dropped, not queued.
     */
    public void onResult(int code, AdParams params) {
        if (listener != null) {
            listener.onResult(code, params);
        }
    }
}
