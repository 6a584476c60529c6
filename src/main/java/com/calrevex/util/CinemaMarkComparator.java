/*
 * Sorts cinemas by score, highest first.
 */
package com.calrevex.util;

import com.calrevex.model.Cinema;

import java.util.Comparator;

/**
 * Best rated cinema first (score, the server's generalmark); unrated cinemas last.
 */
public class CinemaMarkComparator implements Comparator<Cinema> {

    @Override
    public int compare(Cinema a, Cinema b) {
        // b is compared before a to get descending order.
        return Double.compare(mark(b.score), mark(a.score));
    }

    private static double mark(String s) {
        try {
            // Null or unparsable scores become -1, below any real score of zero or more.
            return s == null ? -1d : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1d;
        }
    }
}
