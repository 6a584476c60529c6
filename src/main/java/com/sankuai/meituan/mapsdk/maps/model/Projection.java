/*
 * Forwards screen-to-geo and geo-to-screen conversions and the visible region to a MapProjection
 * fixed at construction, adding nothing of its own. Results are whatever the delegate returns, and
 * getIProjection() exposes that delegate for direct use.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapProjection;

/** Screen/geo conversions of a map; every call goes to the engine's MapProjection. */
public final class Projection {

    private final MapProjection delegate;

    public Projection(MapProjection delegate) {
        this.delegate = delegate;
    }

    public MapProjection getIProjection() {
        return delegate;
    }

    public LatLng fromScreenLocation(Point point) {
        return delegate.fromScreenLocation(point);
    }

    public Point toScreenLocation(LatLng latLng) {
        return delegate.toScreenLocation(latLng);
    }

    public VisibleRegion getVisibleRegion() {
        return delegate.getVisibleRegion();
    }
}
