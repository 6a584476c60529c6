/*
 * A value type for coordinates: the constructor normalizes both parts, and equality and hashing
 * compare the stored doubles bit for bit.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** A position in degrees. Latitude is clamped to [-90, 90], longitude wrapped to [-180, 180). */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // For example, 95 becomes 90 and -100 becomes -90; NaN passes through as NaN.
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        double lng = longitude;
        // In-range values skip the formula below and are kept exactly as given.
        if (lng < -180.0 || lng >= 180.0) {
            // Worked values: 190 gives ((370 % 360) + 360) % 360 - 180 = -170, -190 gives 170, and
            // 180 itself maps to -180.
            lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.longitude = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Comparing bits means NaN equals NaN while 0.0 and -0.0 differ, which matches hashCode.
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        // Folds each 64-bit pattern into 32 bits, so values equal under equals always hash alike.
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
