package com.daldevel.framework.utils;

import android.util.Log;

/**
 * android.util.Log under one tag, from any thread; a null message is logged as "null".
 */
public final class LogUtil {
    private static final String TAG = "NewsLocker";

    private LogUtil() { }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
