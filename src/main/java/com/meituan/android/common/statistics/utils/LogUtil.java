/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text null
 * before it reaches Log.
 */
package com.meituan.android.common.statistics.utils;

import android.util.Log;

/**
 * Log lines of the statistics SDK.
 */
public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
