/*
 * Checks whether a GPS fix can seed inertial tracking, and converts between GPS bearings and the
 * engine's headings.
 */
package com.meituan.android.common.locate.megrez.library.utils;

import android.location.Location;

/**
 * Helpers of the inertial engine. Its heading is an east-north angle: degrees counter-clockwise
 * from east, in (-180, 180]; a GPS bearing is degrees clockwise from north, in [0, 360).
 */
public class Utils {
    /**
     * A start fix must be no worse than this.
     */
    public static final float MAX_START_ACCURACY = 50f;

    public static boolean isValidInertStartLocation(Location location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // A latitude or longitude of exactly 0 counts as no fix, and out-of-range values are
        // rejected too.
        if (lat == 0 || lng == 0 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return false;
        }
        // Accuracy must be present and within (0, 50] metres.
        return location.hasAccuracy() && location.getAccuracy() > 0 && location.getAccuracy() <= MAX_START_ACCURACY;
    }

    public static float convertBearing2MegrezHeading(float bearing) {
        // Example: bearing 0 (north) gives 90 and bearing 90 gives 0. Bearing 270 gives -180,
        // which the loop raises to 180.
        float heading = 90f - bearing;
        while (heading <= -180f) {
            heading += 360f;
        }
        while (heading > 180f) {
            heading -= 360f;
        }
        return heading;
    }

    public static float convertMegrezHeading2Bearing(float heading) {
        // Inverse example: heading 180 gives -90, raised to 270, and heading 90 gives 0.
        float bearing = 90f - heading;
        while (bearing < 0f) {
            bearing += 360f;
        }
        while (bearing >= 360f) {
            bearing -= 360f;
        }
        return bearing;
    }
}
