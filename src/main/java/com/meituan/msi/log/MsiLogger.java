/*
 * Logging helpers that write debug lines under the tag "msi".
 */
package com.meituan.msi.log;

import android.util.Log;

/**
 * MSI's log.
 */
public class MsiLogger {
    public static final String TAG = "msi";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /**
     * Returns the same text as getStackTraceString.
     */
    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
