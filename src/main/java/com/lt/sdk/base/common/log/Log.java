package com.lt.sdk.base.common.log;

/**
 * The SDK's log, written through android.util.Log under one tag.
 */
public class Log {
    public static final String TAG = "sdk.base";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
