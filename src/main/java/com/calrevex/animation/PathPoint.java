/*
 * Holds one point of an animation path with the operation that reaches it from the point before
 * it. The fields are public and mutable. Only MOVE and CUBIC points have factories; the two
 * control points are set only for CUBIC and stay 0 otherwise.
 */
package com.calrevex.animation;

/**
 * One point of an animation path and how it is reached from the point before it: a jump
 * ({@link #MOVE}), a straight line ({@link #LINE}), a curve bending to the right ({@link #CURVE},
 * see {@link PathEvaluator}) or a cubic Bézier curve through two control points ({@link #CUBIC}).
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CURVE = 2;
    public static final int CUBIC = 3;

    public float x;
    public float y;
    public int operation;
    public float control0X;
    public float control0Y;
    public float control1X;
    public float control1Y;

    private PathPoint(int operation, float x, float y) {
        this.operation = operation;
        this.x = x;
        this.y = y;
    }

    /** A point reached by a jump. */
    public static PathPoint create(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    /**
     * The control points are stored on the end point, since the evaluator reads them from the end
     * value.
     */
    public static PathPoint cubicTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        PathPoint p = new PathPoint(CUBIC, x, y);
        p.control0X = c0X;
        p.control0Y = c0Y;
        p.control1X = c1X;
        p.control1Y = c1Y;
        return p;
    }
}
