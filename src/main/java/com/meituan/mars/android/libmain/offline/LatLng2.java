/*
 * Holds an immutable, serializable latitude/longitude pair whose range is checked on construction.
 * toCoordString delegates to CoordinateFormat, while equals and hashCode both work on the raw bit
 * patterns of the two doubles, so they stay consistent.
 */
package com.meituan.mars.android.libmain.offline;

import java.io.Serializable;

/**
 * A representation of a point on the Earth specified in geographic coordinates of latitude and
 * longitude.
 */
public final class LatLng2 implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng2(double lat, double lng) {
        // The bounds are inclusive: 90 and -180 are accepted, while 90.0001 throws.
        if ((Math.abs(lat) > 90d) || (Math.abs(lng) > 180d)) {
            throw new IllegalArgumentException("Can't have lat/lon values out of (-90,90)/(-180/180)");
        }
        this.latitude = lat;
        this.longitude = lng;
    }

    public String toCoordString() {
        return CoordinateFormat.format(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        LatLng2 other = (LatLng2) obj;
        // Comparing bit patterns instead of using == makes 0.0 and -0.0 unequal and NaN equal to
        // itself, which matches hashCode.
        if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        } else if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds each 64-bit pattern to 32 bits by XOR-ing its halves, then mixes the two results
        // with multiplier 31.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return ("(" + latitude + "," + longitude + ")");
    }

}
