/*
 * Sorts cinemas by collected count, highest first.
 */
package com.calrevex.util;

import com.calrevex.model.Cinema;

import java.util.Comparator;

/**
 * Most popular cinema first: the one collected by most users (collectedtimes).
 */
public class CinemaHotComparator implements Comparator<Cinema> {

    @Override
    public int compare(Cinema a, Cinema b) {
        // The arguments are swapped (b before a) to get descending order.
        return Long.compare(count(b.collectedtimes), count(a.collectedtimes));
    }

    private static long count(String s) {
        try {
            // Null, blank or non-numeric counts parse as 0 and sort together with real zero counts
            // at the end.
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
