/*
 * Supplies the map key sent with requests to the map services.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.content.Context;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

/** Who the map client is, as sent to the map services. */
public final class ClientInfo {

    private ClientInfo() {
    }

    /** The map key the host gave MapsInitializer; "" when none. */
    public static String getKey(Context context) {
        String key = MapsInitializer.getKey();
        // Turns a null key into "".
        return key == null ? "" : key;
    }
}
