/*
 * Lenient string-to-number parsing: surrounding whitespace is trimmed, and null, empty or
 * malformed text gives the caller's fallback instead of an exception.
 */
package com.sankuai.common.utils;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** Parses the text as a double; the fallback when it is null or not a number. */
    public static double toDouble(String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int toInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long toLong(String text, long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
