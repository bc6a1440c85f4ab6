package com.lt.sdk.base.plugin.umg;

import com.lt.sdk.base.common.log.Log;

/**
 * Stand-in for the Umeng analytics SDK, which no registry here serves: report writes the event
 * to the SDK log in place of the upload.
 */
public class UmegManager {
    private static final UmegManager instance = new UmegManager();

    public static UmegManager getInstance() {
        return instance;
    }

    public void report(String adType, String action) {
        Log.d("umeng report: " + adType + " " + action);
    }
}
