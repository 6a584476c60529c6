/*
 * Chained setters store each polygon setting and return the same object, and getters hand the
 * values back. Defaults are an empty point list, opaque black fill and stroke, stroke width 10,
 * z-index 0 and visible.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** How a polygon is added: its points, fill and stroke, z-index and visibility. */
public final class PolygonOptions {

    private List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xFF000000;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10f;
    private float zIndex;
    private boolean visible = true;

    public PolygonOptions points(List<LatLng> points) {
        // Keeps the caller's list, not a copy, so a later add() appends to that same list; an
        // unmodifiable list such as one from List.of makes add() throw
        // UnsupportedOperationException.
        this.points = points;
        return this;
    }

    public PolygonOptions add(LatLng point) {
        // points(null) leaves the field null, so the first add() starts a new list and the point
        // is still recorded.
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }
}
