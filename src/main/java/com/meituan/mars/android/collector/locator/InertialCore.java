/*
 * The contract for a dead-reckoning engine. Callers check isAvailable, register a callback, start
 * from a position, and finally stop with a reason. While it runs, positions arrive through
 * LocationCallback.onLocationGot.
 */
package com.meituan.mars.android.collector.locator;

import android.location.Location;

/**
 * An engine that carries a position on from a GPS start fix without GPS (dead reckoning).
 */
public interface InertialCore {

    boolean isAvailable();

    /**
     * Starts from the given fix; false when the engine cannot run.
     */
    boolean start(Location startLocation);

    /**
     * reason: why the session ends ("TimeOut", "GpsNotLost", "DefaultCondition").
     */
    void stop(String reason);

    void setCallback(LocationCallback callback);

    interface LocationCallback {
        void onLocationGot(Location location);
    }
}
