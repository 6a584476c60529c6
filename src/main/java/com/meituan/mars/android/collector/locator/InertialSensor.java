package com.meituan.mars.android.collector.locator;

import android.location.Location;

/**
 * Source of sensor-derived positions, delivered through the callback given to setCallback.
 */
public interface InertialSensor {
    boolean isAvailable();

    void start();

    void stop();

    void setCallback(SensorLocationCallback callback);

    interface SensorLocationCallback {
        void onLocationGot(Location location);
    }
}
