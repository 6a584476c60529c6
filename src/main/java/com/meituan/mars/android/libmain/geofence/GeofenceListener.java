package com.meituan.mars.android.libmain.geofence;

/**
 * Told when the device enters or leaves the fences of a GeoFenceClient.
 */
public interface GeofenceListener {

    /**
     * status: one of the GeoFenceClient status values.
     */
    void onGeofenceChanaged(Integer status);
}
