package com.sankuai.meituan.mapsdk.maps.model;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapsdk.maps.interfaces.VisibleRegionDelegate;

/**
 * Holds nothing but delegate; each corner and the bounds come straight from it at call time.
 */
public class VisibleRegion implements VisibleRegionDelegate {
    public final VisibleRegionDelegate delegate;

    public VisibleRegion(@NonNull VisibleRegionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public LatLng getFarLeft() {
        return this.delegate.getFarLeft();
    }

    @Override
    public LatLng getFarRight() {
        return this.delegate.getFarRight();
    }

    @Override
    public LatLngBounds getLatLngBounds() {
        return this.delegate.getLatLngBounds();
    }

    @Override
    public LatLng getNearLeft() {
        return this.delegate.getNearLeft();
    }

    @Override
    public LatLng getNearRight() {
        return this.delegate.getNearRight();
    }
}
