/*
 * Builds a view animation that runs a scale and a move together. Each frame both are set to t of
 * the way from their start to their end values, and one matrix is written from them. The pivot
 * stays fixed in pixels.
 */
package com.calrevex.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scales and moves a view at once: the scale (about pivotX, pivotY, in px) and the offset (dx,
 * dy, in px) both run from their start to their end values.
 */
public class ScaleTranslateAnimation extends Animation {
    private final float fromScaleX;
    private final float fromScaleY;
    private final float toScaleX;
    private final float toScaleY;
    private final float pivotX;
    private final float pivotY;
    private final float fromDx;
    private final float fromDy;
    private final float toDx;
    private final float toDy;

    public ScaleTranslateAnimation(float fromScaleX, float fromScaleY, float toScaleX, float toScaleY,
                                   float pivotX, float pivotY, float fromDx, float fromDy, float toDx, float toDy) {
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleX = toScaleX;
        this.toScaleY = toScaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.fromDx = fromDx;
        this.fromDy = fromDy;
        this.toDx = toDx;
        this.toDy = toDy;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        // Linear blend: scaling from 1 to 2 gives 1.5 at t = 0.5, and an offset from 0 to 100px
        // gives 50px.
        float sx = fromScaleX + (toScaleX - fromScaleX) * t;
        float sy = fromScaleY + (toScaleY - fromScaleY) * t;
        float dx = fromDx + (toDx - fromDx) * t;
        float dy = fromDy + (toDy - fromDy) * t;
        // setScale replaces the whole matrix, so nothing from the previous frame carries over.
        transformation.getMatrix().setScale(sx, sy, pivotX, pivotY);
        // The move comes after the scale, so the offsets are in unscaled pixels and do not grow
        // with the scale.
        transformation.getMatrix().postTranslate(dx, dy);
    }
}
