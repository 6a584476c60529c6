/*
 * An immutable coordinate pair. j1.a writes it into the fingerprint as "lat" and "lng" when the
 * provider returns one.
 */
package com.meituan.android.common.fingerprint.info;

/** A position put into the fingerprint. */
public class LocationInfo {

    public final double latitude;
    public final double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
