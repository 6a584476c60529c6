/*
 * Holds one candidate position with its accuracy radius, weight, timestamp, signal and kind. It
 * offers a string identity and a neighbour test that compares the LocationUtils distance against
 * the sum of both accuracy radii, with a 100 m floor.
 */
package com.meituan.mars.android.libmain.offline;

import com.meituan.mars.android.libmain.utils.LocationUtils;

/**
 * One position candidate of the offline estimator: where an access point (type 0), a cell
 * (type 1) or a track point (type 2) was trained, with its accuracy, weight and signal.
 */
public class LocationSample {
    /**
     * Two samples closer than this are always neighbours.
     */
    public static final double MIN_NEAR_METERS = 100.0;

    public double latitude;
    public double longitude;
    public int accuracy;
    public double weight;
    public long timestamp;
    public int rssi;
    public int type;

    public LocationSample(double latitude, double longitude, int accuracy, double weight, long timestamp, int rssi,
                          int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.weight = weight;
        this.timestamp = timestamp;
        this.rssi = rssi;
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public double getWeight() {
        return weight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRssi() {
        return rssi;
    }

    public int getType() {
        return type;
    }

    /**
     * Names the trained position; samples at the same place of the same kind share it.
     */
    public Object getId() {
        // Built from the kind and the exact coordinates, for example "1:39.9,116.4". Samples of
        // different kinds at one point therefore stay distinct, and any difference in a
        // coordinate's double value gives a different id.
        return type + ":" + latitude + "," + longitude;
    }

    /**
     * Neighbours when their circles of accuracy overlap (or they lie within 100 m).
     */
    public boolean isNear(LocationSample other) {
        // A null partner is never near.
        if (other == null) {
            return false;
        }
        double distance = LocationUtils.meterDistanceBetweenPoints(latitude, longitude, other.latitude, other.longitude);
        // Example: accuracies 30 and 40 sum to 70, so the 100 m floor decides. Accuracies 80 and
        // 90 allow up to 170 m. A distance exactly at the limit still counts as near.
        return distance <= Math.max(MIN_NEAR_METERS, accuracy + other.accuracy);
    }
}
