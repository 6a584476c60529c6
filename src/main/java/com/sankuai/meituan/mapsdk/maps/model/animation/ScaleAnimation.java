/*
 * Type SCALE, with final start and end factors; only an X factor is stored, and no separate Y
 * factor exists.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

/** Scales a marker from one size factor to another. */
public class ScaleAnimation extends Animation {

    private final float fromX;
    private final float toX;

    public ScaleAnimation(float fromX, float toX) {
        super(AnimationType.SCALE);
        this.fromX = fromX;
        this.toX = toX;
    }

    public float getFromX() {
        return fromX;
    }

    public float getToX() {
        return toX;
    }
}
