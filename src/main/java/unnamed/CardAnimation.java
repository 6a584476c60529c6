/*
 * Moves four values in a straight line over the animation, the x and y scale and the x and y
 * offset, and writes them as one matrix for each frame.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The user card's grow/shrink between a small card of the grid and the big card: a scale about
 * (pivotX, pivotY) from the first to the second size, together with a move from the first to the
 * second offset.
 */
public class CardAnimation extends Animation {
    private final float fromScaleX;
    private final float fromScaleY;
    private final float toScaleX;
    private final float toScaleY;
    private final float pivotX;
    private final float pivotY;
    private final float fromX;
    private final float fromY;
    private final float toX;
    private final float toY;

    public CardAnimation(float fromScaleX, float fromScaleY, float toScaleX, float toScaleY, float pivotX,
                         float pivotY, float fromX, float fromY, float toX, float toY) {
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleX = toScaleX;
        this.toScaleY = toScaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At interpolatedTime 0.5, a scale going from 1 to 3 is 2 and an offset going from 0 to
        // 100 is 50.
        float sx = fromScaleX + (toScaleX - fromScaleX) * interpolatedTime;
        float sy = fromScaleY + (toScaleY - fromScaleY) * interpolatedTime;
        float dx = fromX + (toX - fromX) * interpolatedTime;
        float dy = fromY + (toY - fromY) * interpolatedTime;
        // The scale is set first around the pivot and the move is added after it, so the offset is
        // in unscaled pixels.
        t.getMatrix().setScale(sx, sy, pivotX, pivotY);
        t.getMatrix().postTranslate(dx, dy);
    }
}
