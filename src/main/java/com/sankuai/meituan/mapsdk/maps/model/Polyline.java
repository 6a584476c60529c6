/*
 * Forwards each call to the IPolyline fixed at construction and keeps no state of its own.
 * getIPolyline() hands out that same delegate, so calls made on it directly and calls made through
 * this wrapper act on one line.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.IPolyline;

import java.util.List;

/** A polyline on the map; every call goes to the engine's IPolyline. */
public final class Polyline {

    private final IPolyline delegate;

    public Polyline(IPolyline delegate) {
        this.delegate = delegate;
    }

    public IPolyline getIPolyline() {
        return delegate;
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
