/*
 * Wraps a ScaleCalculator and forwards every call to it unchanged, adding no state or checks of
 * its own. The delegate is fixed at construction; a null one fails only when a method is first
 * called, and what remove() leaves behind is up to the delegate.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.ScaleCalculator;

import java.util.List;

/** A polygon on the map; every call goes to the engine's polygon (ScaleCalculator). */
public final class Polygon {

    private final ScaleCalculator delegate;

    public Polygon(ScaleCalculator delegate) {
        this.delegate = delegate;
    }

    public String getId() {
        return delegate.getId();
    }

    public List<LatLng> getPoints() {
        return delegate.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        delegate.setPoints(points);
    }

    public boolean contains(LatLng point) {
        return delegate.contains(point);
    }

    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    public boolean isVisible() {
        return delegate.isVisible();
    }

    public void remove() {
        delegate.remove();
    }
}
