/*
 * Mutable pair of doubles with public fields that nothing copies or checks.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/** A point in projected meters (double precision). */
public final class PointD {

    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
