/*
 * Writes debug lines under the single "MRN" log tag, prefixing each message with the caller's tag.
 * It also holds one shared volatile string that describes the network call factory.
 */
package com.meituan.android.mrn.utils;

import android.util.Log;

/**
 * MRN's log lines ("[Class@method]" tags), and the last chosen network call factory (kept for
 * error reports).
 */
public class MRNLogger {
    public static final String TAG = "MRN";

    public static volatile String callFactoryInfo = "";

    public static void log(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }

    /**
     * Joins the parts with single spaces, using StringBuilder.append, so null parts print as
     * "null". A null array logs only the tag and a trailing space.
     */
    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object p : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(p);
            }
        }
        log(tag, sb.toString());
    }
}
