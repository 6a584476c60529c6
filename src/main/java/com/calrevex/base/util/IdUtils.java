/*
 * One static check that keeps no state.
 */
package com.calrevex.base.util;

/**
 * Checks of the ids the screens open detail pages with.
 */
public class IdUtils {

    /** A positive whole number (a movie, cinema ... id); null, blank, "0" and other text are not. */
    public static boolean isValidId(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim();
        if (s.length() == 0) {
            return false;
        }
        try {
            // Whitespace around the number is allowed, so " 12 " is valid. "-3" parses but fails
            // the > 0 test, and digits beyond the long range throw and give false.
            return Long.parseLong(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
