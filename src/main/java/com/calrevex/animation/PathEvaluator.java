package com.calrevex.animation;

import android.animation.TypeEvaluator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Interpolates path points: a quadratic curve, a straight line, or a jump to the end point.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        if (PatchProxy.isSupport(new Object[]{new Float(t), startValue, endValue}, this, changeQuickRedirect, false, "63cdca8fd8369d2e847f2283859b716f", 4611686018427387904L, new Class[]{Float.TYPE, PathPoint.class, PathPoint.class}, PathPoint.class)) {
            return (PathPoint) PatchProxy.accessDispatch(new Object[]{new Float(t), startValue, endValue}, this, changeQuickRedirect, false, "63cdca8fd8369d2e847f2283859b716f", new Class[]{Float.TYPE, PathPoint.class, PathPoint.class}, PathPoint.class);
        }
        float x;
        float y;
        // The mode is read from the end point only: 2 follows a curve, 1 moves in a straight line,
        // and anything else jumps straight to the end.
        if (endValue.operation == 2) {
            // quadratic curve whose control point lies 200 to the right of the end point
            float oneMinusT = 1.0f - t;
            float startTerm = oneMinusT * oneMinusT * startValue.x;
            float controlTerm = oneMinusT * (2.0f * t) * (endValue.x + 200.0f) + startTerm;
            // Example: with start.x 0, end.x 100 and t 0.5, x = 0.25·0 + 0.5·300 + 0.25·100 = 175.
            // So x passes beyond the end before settling on it at t 1, while y stays linear.
            x = t * t * endValue.x + controlTerm;
            y = startValue.y + (endValue.y - startValue.y) * t;
        } else if (endValue.operation == 1) {
            x = startValue.x + (endValue.x - startValue.x) * t;
            y = startValue.y + (endValue.y - startValue.y) * t;
        } else {
            x = endValue.x;
            y = endValue.y;
        }
        return PathPoint.create(x, y);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public PathEvaluator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b2feca1c7712e6b54ac691d14104706", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b2feca1c7712e6b54ac691d14104706", new Class[0], Void.TYPE);
        }
    }
}
