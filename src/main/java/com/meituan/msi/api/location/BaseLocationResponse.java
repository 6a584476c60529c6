/*
 * Copies the shared location fields out of an MsiLocation into answer data. A null location leaves
 * every field at 0 or null instead of throwing, so these fields alone cannot tell an empty answer
 * from one at 0,0.
 */
package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The common part of a location answer.
 */
@MsiSupport
public class BaseLocationResponse {
    public double latitude;
    public double longitude;
    public float accuracy;
    public double altitude;
    public float speed;
    public float bearing;
    public String coordType;
    public long timestamp;

    public BaseLocationResponse(MsiLocation location) {
        if (location == null) {
            return;
        }
        latitude = location.latitude;
        longitude = location.longitude;
        accuracy = location.accuracy;
        altitude = location.altitude;
        speed = location.speed;
        bearing = location.bearing;
        coordType = location.coordType;
        timestamp = location.timestamp;
    }
}
