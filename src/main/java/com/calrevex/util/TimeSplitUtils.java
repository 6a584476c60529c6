/*
 * Turns a count of seconds into four zero-padded parts for the timer views in one static call.
 */
package com.calrevex.util;

import java.util.Locale;

/**
 * Splits a count-down into its parts for the timer views.
 */
public class TimeSplitUtils {

    /**
     * Days, hours, minutes and seconds of the seconds left, two digits each ("03", "05" ...);
     * a negative value counts as 0.
     */
    public static String[] split(long seconds) {
        long s = Math.max(0L, seconds);
        // Example: 90,061 seconds gives "01", "01", "01", "01"; %02d only pads, so 100 days or
        // more yields three digits.
        long days = s / 86400L;
        long hours = (s % 86400L) / 3600L;
        long minutes = (s % 3600L) / 60L;
        long secs = s % 60L;
        return new String[]{
                String.format(Locale.US, "%02d", days),
                String.format(Locale.US, "%02d", hours),
                String.format(Locale.US, "%02d", minutes),
                String.format(Locale.US, "%02d", secs)};
    }
}
