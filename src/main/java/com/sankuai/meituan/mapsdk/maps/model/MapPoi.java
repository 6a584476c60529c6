/*
 * A tapped base-map point of interest: raw coordinates and a name, with getPosition building a
 * LatLng on demand.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** A point of interest of the base map that the user tapped. */
public final class MapPoi {

    public final double latitude;
    public final double longitude;
    public final String name;

    public MapPoi(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /**
     * Builds a new LatLng on each call, so the position it returns is clamped and wrapped while
     * the public fields keep the raw values.
     */
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public String getName() {
        return name;
    }
}
