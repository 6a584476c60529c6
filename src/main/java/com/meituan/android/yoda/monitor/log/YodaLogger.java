/*
 * Writes to Android's Log under the tag "Yoda", with the module in brackets before the message.
 */
package com.meituan.android.yoda.monitor.log;

import android.util.Log;

/** Log of the verification SDK; "important" entries are written at info level, others at debug. */
public final class YodaLogger {

    public static final String TAG = "Yoda";

    private YodaLogger() {
    }

    public static void log(String module, String message, boolean important) {
        // Example: log("net", "timeout", true) writes "[net] timeout" at info level.
        String text = "[" + module + "] " + message;
        if (important) {
            Log.i(TAG, text);
        } else {
            Log.d(TAG, text);
        }
    }
}
