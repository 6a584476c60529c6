/*
 * Collects the points of an animation path in order: a point added by moveTo is a jump and one
 * added by cubicTo is a curve from the point before it. The list is handed on to be animated point
 * to point.
 */
package com.calrevex.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the points of an animation path made of jumps and cubic Bézier curves; animate them with
 * {@link PointEvaluator}.
 */
public class BezierPathBuilder {
    /**
     * The order matters: each cubic curve starts at the previous point, so a path needs a moveTo
     * first.
     */
    private final List<PathPoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(PathPoint.create(x, y));
    }

    /** A curve from the last point to (x, y) bending towards the two control points. */
    public void cubicTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        points.add(PathPoint.cubicTo(c0X, c0Y, c1X, c1Y, x, y));
    }

    /**
     * Returns the builder's own list, not a copy, so later calls to moveTo or cubicTo change what
     * the caller holds.
     */
    public List<PathPoint> getPoints() {
        return points;
    }
}
