/*
 * Turns a latitude/longitude pair into a geohash by repeatedly halving the longitude and latitude
 * ranges and packing the bits five at a time into base-32 characters. An instance only carries
 * that hash together with the input point, and all three string getters return the same hash.
 */
package com.meituan.mars.android.libmain.offline;

/**
 * Standard base-32 geohash of a point; the offline files and the address table are named by it.
 */
public class GeoHash {
    public static final char[] BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz".toCharArray();

    public final String hash;
    public final double latitude;
    public final double longitude;

    public GeoHash(String hash, double latitude, double longitude) {
        this.hash = hash;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * precision: number of characters (1..12).
     */
    public static GeoHash encode(double latitude, double longitude, int precision) {
        // Precision outside 1..12 is clamped rather than rejected: 0 becomes 1 and 15 becomes 12.
        if (precision < 1) {
            precision = 1;
        } else if (precision > 12) {
            precision = 12;
        }
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        StringBuilder sb = new StringBuilder(precision);
        // Bits alternate, starting with longitude. Every five bits form one index into BASE32.
        // Example for (0,0) at precision 1: longitude 0≥0 gives 1, latitude 0≥0 gives 1, longitude
        // 0<90 gives 0, latitude 0<45 gives 0, longitude 0<45 gives 0. That yields 11000 = 24, the
        // character 's'.
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (sb.length() < precision) {
            double[] range = even ? lngRange : latRange;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            // A value exactly on the midpoint goes to the upper half.
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                sb.append(BASE32[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return new GeoHash(sb.toString(), latitude, longitude);
    }

    public String getHash() {
        return hash;
    }

    public String toHashString() {
        return hash;
    }

    @Override
    public String toString() {
        return hash;
    }
}
