/*
 * Holds one shared snapshot of the newest system fix, replaced whole on each update so readers
 * always get a location and its time together.
 */
package com.meituan.mars.android.libmain.provider;

import android.location.Location;

/**
 * The latest raw system (GPS/network) fix, with the elapsedRealtime at which it came in. Gears
 * requests send it as "gps" and "gpsage".
 */
public class LocationCache {
    public static volatile LocationSnapshot snapshot;

    public static class LocationSnapshot {
        public final Location location;
        public final long time;

        public LocationSnapshot(Location location, long time) {
            this.location = location;
            this.time = time;
        }
    }

    public static void setLocation(Location location, long elapsedRealtime) {
        if (location == null) {
            return;
        }
        // The fix is copied, so later changes the caller makes to its object do not reach the
        // cache; a null fix leaves the previous snapshot in place.
        snapshot = new LocationSnapshot(new Location(location), elapsedRealtime);
    }

    public static LocationSnapshot getLocationSnapshot() {
        return snapshot;
    }
}
