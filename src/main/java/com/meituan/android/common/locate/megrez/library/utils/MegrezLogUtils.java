/*
 * Static log switch and hook: d writes to logcat only while logEnable is set, and also passes
 * every message to an attached handler.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import android.util.Log;

/**
 * Log of the inertial (megrez) engine: to logcat while enabled, and to a debug handler when one
 * is attached (SensorAPI.Debug.addDebugLogHandler).
 */
public class MegrezLogUtils {
    public static final String TAG = "megrez";

    public static volatile boolean logEnable = false;
    public static volatile LogHandler logHandler;

    public interface LogHandler {
        void onLog(String message);
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        // True with a handler attached even when logcat output is off, so callers that build
        // costly messages still build them for the handler.
        return logEnable || logHandler != null;
    }

    public static void setLogHandler(LogHandler handler) {
        logHandler = handler;
    }

    public static void d(String message) {
        if (logEnable) {
            Log.d(TAG, String.valueOf(message));
        }
        // Read once into a local, so a concurrent setLogHandler(null) between the check and the
        // call cannot cause a null call. Handler exceptions are dropped so logging never throws.
        LogHandler handler = logHandler;
        if (handler != null) {
            try {
                handler.onLog(message);
            } catch (Throwable ignore) {
            }
        }
    }

    public static void log(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        d("exception: " + Log.getStackTraceString(throwable));
    }
}
