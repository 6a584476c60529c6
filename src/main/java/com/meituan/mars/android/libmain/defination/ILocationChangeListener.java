/*
 * Subclasses must implement onLocationChanged. onError does nothing by default, so only listeners
 * that handle failures need to override it.
 */
package com.meituan.mars.android.libmain.defination;

import com.meituan.mars.android.libmain.MtLocation;

/** Receives location updates; onError gets a location carrying the failure. */
public abstract class ILocationChangeListener {

    public abstract void onLocationChanged(MtLocation location);

    /** A location request failed; the location tells why. */
    public void onError(MtLocation location) {
    }
}
