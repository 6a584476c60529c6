/*
 * Type ROTATE, with final start and end angles; the pivots default to the icon centre (0.5, 0.5).
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

/** Turns a marker from one angle to another (degrees) around a pivot (fractions of the icon). */
public class RotateAnimation extends Animation {

    private final float fromdegree;
    private final float todegree;
    private float pivotx = 0.5f;
    private float pivoty = 0.5f;

    public RotateAnimation(float fromdegree, float todegree) {
        super(AnimationType.ROTATE);
        this.fromdegree = fromdegree;
        this.todegree = todegree;
    }

    public RotateAnimation(float fromdegree, float todegree, float pivotx, float pivoty) {
        // Runs the two-angle constructor first, so the type and angles are set there, then
        // overwrites the default pivots; no setter changes them afterwards.
        this(fromdegree, todegree);
        this.pivotx = pivotx;
        this.pivoty = pivoty;
    }

    public float getFromdegree() {
        return fromdegree;
    }

    public float getTodegree() {
        return todegree;
    }

    public float getPivotx() {
        return pivotx;
    }

    public float getPivoty() {
        return pivoty;
    }
}
