/*
 * Fixes the type to ALPHA and keeps the start and end alpha unchanged; both are final, so other
 * values need a new instance.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

/** Fades a marker from one alpha to another. */
public class AlphaAnimation extends Animation {

    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        super(AnimationType.ALPHA);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
