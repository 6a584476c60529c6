/*
 * Static helpers for video play-time text and lenient integer parsing.
 */
package com.calrevex.util;

import java.util.Locale;

/**
 * Play times of videos.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(int millis) {
        // Sub-second remainders are dropped; 3,725,000 ms gives "1:02:05" and 65,000 ms gives
        // "01:05".
        int total = Math.max(0, millis / 1000);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The number in the text, 0 when there is none. */
    public static int parseInt(String text) {
        try {
            // Blank, non-numeric or out-of-int-range text throws NumberFormatException and yields
            // 0.
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
