/*
 * Orders cinemas by their distance from the last location fix, computed through DensityUtil on
 * every comparison.
 */
package com.calrevex.util;

import com.calrevex.model.Cinema;

import java.util.Comparator;

/**
 * Nearest cinema first, measured from the last location fix; without a fix (or a cinema without
 * coordinates) the order is kept.
 */
public class CinemaDisComparator implements Comparator<Cinema> {

    @Override
    public int compare(Cinema a, Cinema b) {
        return Float.compare(distance(a), distance(b));
    }

    private static float distance(Cinema c) {
        Double lat = c.getDefaultY();
        Double lng = c.getDefaultX();
        // Missing coordinates or 0,0 rank as Float.MAX_VALUE, after every located cinema, and tie
        // with each other.
        if (lat == null || lng == null || (lat == 0d && lng == 0d)) {
            return Float.MAX_VALUE;
        }
        float d = DensityUtil.getDistance(lat, lng);
        // A negative distance from DensityUtil is ranked the same way.
        return d < 0 ? Float.MAX_VALUE : d;
    }
}
