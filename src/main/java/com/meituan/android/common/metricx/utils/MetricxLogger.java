/*
 * One logger sits behind several accessor names; every accessor returns the same instance, so the
 * choice of accessor does not change behaviour. Entries go to android.util.Log under the tag
 * Metricx, with the caller's tag in brackets at the start of the text.
 */
package com.meituan.android.common.metricx.utils;

import android.util.Log;

import com.meituan.android.common.kitefly.DebugFlags;

import java.util.Arrays;

/**
 * Log of the monitoring SDKs. Debug and info entries are written only when DebugFlags.debug is on;
 * warnings and errors always.
 */
public final class MetricxLogger {

    public static final String TAG = "Metricx";
    private static final MetricxLogger INSTANCE = new MetricxLogger();

    private MetricxLogger() {
    }

    public static MetricxLogger getInstance() {
        return INSTANCE;
    }

    public static MetricxLogger getDebugLogger() {
        return INSTANCE;
    }

    public static MetricxLogger getErrorLogger() {
        return INSTANCE;
    }

    public static MetricxLogger getLogWriter() {
        return INSTANCE;
    }

    public static MetricxLogger getLogger() {
        return INSTANCE;
    }

    /**
     * Concatenates parts with no separator. A nested Object array prints its elements, so the
     * parts "a" and new Object[]{1, 2} give a[1, 2]; null parts print as null.
     */
    private static String join(Object... parts) {
        // A null varargs array itself, as from log(tag, (Object[]) null), gives the text null.
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p instanceof Object[] ? Arrays.toString((Object[]) p) : String.valueOf(p));
        }
        return sb.toString();
    }

    /** Debug entry under a tag; the parts are joined. */
    public void log(String tag, Object... parts) {
        if (DebugFlags.debug) {
            Log.d(TAG, "[" + tag + "] " + join(parts));
        }
    }

    /**
     * This overload has no tag, so the message is written as given.
     */
    public void log(String message) {
        if (DebugFlags.debug) {
            Log.d(TAG, message);
        }
    }

    public void debug(String tag, Object... parts) {
        // An alias of the tagged log, so it obeys the same debug flag.
        log(tag, parts);
    }

    /**
     * The parts follow the message directly with no space, e.g. info("count=", 3) writes count=3.
     */
    public void info(String message, Object... parts) {
        if (DebugFlags.debug) {
            Log.i(TAG, message + join(parts));
        }
    }

    public void warn(String message, Object... parts) {
        Log.w(TAG, message + join(parts));
    }

    public void logError(String tag, Throwable t) {
        Log.e(TAG, "[" + tag + "]", t);
    }

    public void report(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public void error(String tag, String message, Throwable t) {
        Log.e(TAG, "[" + tag + "] " + message, t);
    }
}
