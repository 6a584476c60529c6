/*
 * Offers two clocks: elapsedTimeMillis for durations, and currentTimeMillis for timestamps.
 * formatTimeStamp renders a timestamp in the device's time zone.
 */
package com.meituan.metrics.util;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clocks and time formatting of the metrics module.
 */
public class TimeUtil {

    /**
     * Milliseconds since boot (not affected by wall-clock changes).
     */
    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss.SSS" of a wall-clock time.
     */
    public static String formatTimeStamp(long timeMillis) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe to share.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}
