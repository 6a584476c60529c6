package com.meituan.mars.android.libmain.geofence.model;

import android.location.Location;

import com.meituan.mars.android.libmain.utils.LocationUtils;

public class GeoPoint {
    public double latitude;

    public double longitude;

    public double accuracy;

    public GeoPoint(double latitude, double longitude) throws IllegalArgumentException {
        this(latitude, longitude, 0);
    }

    public GeoPoint(Location location) {
        this(location.getLatitude(), location.getLongitude(), location.getAccuracy());
    }

    /**
     * Fields are assigned before isValid() because it reads them; coordinates rejected by
     * LocationUtils.locCorrect throw IllegalArgumentException. Accuracy is never checked.
     */
    public GeoPoint(double latitude, double longitude, double accuracy) throws IllegalArgumentException {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;

        if (!isValid()) {
            throw new IllegalArgumentException("illegal latitude or longitude");
        }
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Final, so these always return the raw fields even if a subclass overrides getLatitude or
     * getLongitude.
     */
    public final double getLngDirect() {
        return longitude;
    }

    public final double getLatDirect() {
        return latitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Exact double match on latitude and longitude only; accuracy is ignored.
        if (obj instanceof GeoPoint) {
            return getLatitude() == ((GeoPoint) obj).getLatitude()
                    && getLongitude() == ((GeoPoint) obj).getLongitude();
        }
        return false;
    }

    public final boolean isValid() {
        return LocationUtils.locCorrect(latitude, longitude);
    }
}
