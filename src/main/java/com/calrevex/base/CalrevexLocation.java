/*
 * Holds one location fix in a Serializable form, so it can travel in intents and bundles:
 * latitude, longitude, speed, altitude and accuracy. The public fields and their getters and
 * setters give the same values.
 */
package com.calrevex.base;

import java.io.Serializable;

public class CalrevexLocation implements Serializable {

    public double lat;
    public double lng;
    public float speed;
    public double altitude;
    public float accuracy;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
