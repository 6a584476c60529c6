/*
 * Static text values captured once at class load: the app source and the last known coordinates.
 */
package com.calrevex.util;

/**
 * Values of the install and the last location fix that show requests carry as text.
 */
public final class AppGlobals {
    public static String appSource = Constant.APP_SOURCE;
    /** The last location fix, "0" while none is known. */
    public static String latitude = coordinate(CityLocationManager.getLastLatitude());
    public static String longitude = coordinate(CityLocationManager.getLastLongitude());

    private AppGlobals() {
    }

    /**
     * Exactly 0 becomes "0"; any other value uses Double's text, e.g. 31.23 gives "31.23".
     */
    private static String coordinate(double value) {
        return value == 0 ? "0" : String.valueOf(value);
    }
}
