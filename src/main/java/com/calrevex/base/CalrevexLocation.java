package com.calrevex.base;

import java.io.Serializable;

public class CalrevexLocation implements Serializable {

    public int lat;
    public int lng;
    public float speed;
    public double altitude;
    public float accuracy;

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLng(int lng) {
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
