/*
 * Finds the position between two PathPoints at fraction t from the end point's operation. CUBIC
 * follows the Bézier curve set by the start point and the end point's two control points. LINE
 * moves in a straight line. Any other operation, CURVE included, jumps straight to the end point.
 */
package com.calrevex.animation;

import android.animation.TypeEvaluator;

/**
 * Interpolates between path points by the end point's operation: along the cubic Bézier curve,
 * along a straight line, or a jump to the end point.
 */
public class PointEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x;
        float y;
        // This is the cubic Bernstein form: at t = 0.5 the weights are 0.125, 0.375, 0.375 and
        // 0.125, so the curve passes midway between the start and end, pulled toward both control
        // points.
        if (endValue.operation == PathPoint.CUBIC) {
            float u = 1f - t;
            float uu = u * u;
            float tt = t * t;
            x = uu * u * startValue.x + 3 * uu * t * endValue.control0X + 3 * u * tt * endValue.control1X + tt * t * endValue.x;
            y = uu * u * startValue.y + 3 * uu * t * endValue.control0Y + 3 * u * tt * endValue.control1Y + tt * t * endValue.y;
        } else if (endValue.operation == PathPoint.LINE) {
            x = startValue.x + (endValue.x - startValue.x) * t;
            y = startValue.y + (endValue.y - startValue.y) * t;
        } else {
            x = endValue.x;
            y = endValue.y;
        }
        // A new MOVE point is returned each frame, so neither input is changed.
        return PathPoint.create(x, y);
    }
}
