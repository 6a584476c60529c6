package com.meituan.mars.android.libmain.geofence.model;

import android.location.Location;

public abstract class GeoShape {
    public abstract boolean isValid();

    public abstract boolean contains(GeoPoint point, boolean ignoreAccuracy);

    /**
     * Carries the Location's accuracy into contains; invalid coordinates throw
     * IllegalArgumentException.
     */
    public boolean containsLocation(Location location, boolean ignoreAccuracy) {
        return contains(new GeoPoint(location), ignoreAccuracy);
    }

    public abstract boolean matches(Object obj);

    @Override
    public boolean equals(Object obj) {
        return matches(obj);
    }
}
