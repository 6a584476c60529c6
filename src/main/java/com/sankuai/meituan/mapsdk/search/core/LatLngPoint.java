/*
 * Immutable pair of doubles in latitude-then-longitude order. equals and hashCode are not
 * overridden, so two points with the same values are still different map keys. For example, (1.5,
 * 2.25) prints as LatLngPoint{1.5,2.25}.
 */
package com.sankuai.meituan.mapsdk.search.core;

/** A position (degrees) given to or returned by a search. */
public final class LatLngPoint {

    public final double latitude;
    public final double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LatLngPoint{" + latitude + "," + longitude + "}";
    }
}
