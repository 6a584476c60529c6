/*
 * Subclasses report the collection type they provide from onStart and release it in onStop. Unless
 * overridden, onInertialLocation passes each position straight to CollectorManager.recordLocation.
 */
package com.meituan.mars.android.collector.locator;

import android.location.Location;

import com.meituan.mars.android.collector.CollectorManager;

/**
 * A position source of the collector. Positions it produces go into the collector's records.
 */
public abstract class LocatorBase {

    /**
     * Returns the collection type this locator provides.
     */
    public abstract int onStart();

    public abstract void onStop();

    public abstract boolean isAvailable();

    public void onInertialLocation(Location location) {
        CollectorManager.recordLocation(location);
    }
}
