/*
 * Sends every SDK message to logcat under one tag, so filtering on "mtmap" shows all of them.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.util.Log;

/** The map SDK's log: every line goes to logcat under the tag "mtmap". */
public final class MapLogger {

    public static final String TAG = "mtmap";

    private MapLogger() {
    }

    public static void log(String msg) {
        // String.valueOf logs a null message as "null" instead of throwing. log and debug both
        // write at debug level.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logWarning(String msg) {
        // Same warning level as warn.
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        // Uses the throwable's toString as the message and also logs its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
