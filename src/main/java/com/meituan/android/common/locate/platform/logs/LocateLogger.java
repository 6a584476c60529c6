/*
 * Writes debug lines under one tag; a null message is logged as the text null.
 */
package com.meituan.android.common.locate.platform.logs;

import android.util.Log;

/**
 * Log lines of the location SDK's platform part.
 */
public class LocateLogger {
    public static final String TAG = "locate";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
