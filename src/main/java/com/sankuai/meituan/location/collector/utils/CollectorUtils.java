/*
 * Combines the provider switches and a fix's source into one bit field with three flags.
 */
package com.sankuai.meituan.location.collector.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Helpers of the location collector. */
public final class CollectorUtils {

    /**
     * The flags are distinct powers of two, so they combine with | and are tested with &.
     */
    public static final int STATE_GPS_ENABLED = 1;
    public static final int STATE_NETWORK_ENABLED = 2;
    public static final int STATE_FROM_GPS = 4;

    private CollectorUtils() {
    }

    /**
     * The state a fix was taken in, as bits: STATE_GPS_ENABLED and STATE_NETWORK_ENABLED for the
     * location providers switched on, STATE_FROM_GPS when the fix came from GPS.
     */
    public static int getLocationState(Context context, Location location) {
        // Example: GPS and network both on with a fix from the gps provider gives 1 | 2 | 4 = 7;
        // with GPS off and a network fix the result is 2.
        int state = 0;
        // A null context, or an error while reading the providers, leaves the two provider bits
        // clear but still lets the source bit be set.
        try {
            LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    state |= STATE_GPS_ENABLED;
                }
                if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    state |= STATE_NETWORK_ENABLED;
                }
            }
        } catch (Exception ignored) {
            // providers unreadable
        }
        if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            state |= STATE_FROM_GPS;
        }
        return state;
    }
}
