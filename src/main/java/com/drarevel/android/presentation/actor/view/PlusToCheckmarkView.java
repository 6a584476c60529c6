package com.drarevel.android.presentation.actor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.drarevel.android.presentation.actor.R;

/**
 * Draws a plus that morphs into a checkmark. Status 1 shows the plus at progress 0; any other
 * status shows the checkmark at progress 100.
 */
public class PlusToCheckmarkView extends View {

    public int status = 1;
    public Point[] targetPoints;
    public Point[] startPoints;
    public Paint paint = null;
    public Path path;
    public int pathColor, pathSize;
    public boolean animating = false;

    public PlusToCheckmarkView(Context context) {
        super(context);
        init(context, null);
    }

    public PlusToCheckmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlusToCheckmarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // In the layout editor, setup is skipped and no paint or path is created.
        if (isInEditMode()) return;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Actor_PlusToCheckmarkView);
            pathColor = a.getColor(R.styleable.Actor_PlusToCheckmarkView_pathColor, 0xffff0000);
            // The stroke width is read as an integer in pixels, not as a dimension.
            pathSize = a.getInt(R.styleable.Actor_PlusToCheckmarkView_pathSize, 2);
            a.recycle();
        } else {
            pathColor = 0xffff0000;
            pathSize = 2;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pathColor);
        paint.setStrokeWidth(pathSize);
        path = new Path();
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPoints();
        // While an ObjectAnimation is attached, its value replaces the one derived from status.
        float currentValue = status == 1 ? 0 : 100;
        if (getAnimation() instanceof ObjectAnimation) {
            currentValue = ((ObjectAnimation) getAnimation()).getCurrentValue();
        }
        // The value runs from 0 to 100, so dividing gives a 0..1 progress.
        updatePath(currentValue / 100);
        canvas.drawPath(path, paint);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public static class ObjectAnimation extends Animation {

        public View view;
        public float currentValue;
        public float fromValue;
        public float toValue;

        public ObjectAnimation(View view, float start, float end) {
            if (view == null) {
                throw new NullPointerException("ObjectAnimation(), view can't be null");
            }
            this.view = view;
            fromValue = start;
            toValue = end;
        }

        public float getCurrentValue() {
            return currentValue;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            float newValue = fromValue + (toValue - fromValue) * interpolatedTime;
            // Steps under 0.001 do not trigger a redraw.
            if (Math.abs(newValue - currentValue) > 0.001) {
                currentValue = newValue;
                view.invalidate();
            }
        }
    }

    /**
     * The direction follows the current status, and status itself is not changed here. Status 1
     * animates 0 to 100, toward the checkmark.
     */
    public void animate(long duration) {
        Animation animation = null;
        if (status == 1) {
            animation = new ObjectAnimation(this, 0f, 100f);
        } else {
            animation = new ObjectAnimation(this, 100f, 0f);
        }
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public final void updatePath(float progress) {
        Point p0 = interpolate(startPoints[0], targetPoints[0], progress);
        Point p1 = interpolate(startPoints[1], targetPoints[1], progress);
        // The bottom end of the vertical bar moves to the checkmark elbow, and the top end moves
        // to the upper-right tip.
        Point p2 = interpolate(startPoints[3], targetPoints[2], progress);
        Point p3 = interpolate(startPoints[2], targetPoints[3], progress);
        path.reset();
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        // At full progress p1 and p2 meet, so no moveTo is made and the two strokes join into one
        // polyline.
        if (p1.x != p2.x || p1.y != p2.y) {
            path.moveTo(p2.x, p2.y);
        }
        path.lineTo(p3.x, p3.y);
    }

    public Point interpolate(Point start, Point end, float progress) {
        Point p = new Point();
        // Coordinates are truncated to whole pixels.
        p.x = (int) (start.x + (end.x - start.x) * progress);
        p.y = (int) (start.y + (end.y - start.y) * progress);
        return p;
    }

    public final void initPoints() {
        // Points are computed once, from the size at the first draw, and are not recomputed after
        // a resize.
        if (targetPoints != null && startPoints != null) return;
        int width = getRight() - getLeft();
        int height = getBottom() - getTop();
        targetPoints = new Point[4];
        targetPoints[0] = new Point(0, height / 2);
        // For a 100x50 view the checkmark is (0,25) to (40,40) to (100,10), and the plus runs from
        // (0,25) to (100,25) and from (50,0) to (50,50).
        targetPoints[1] = new Point(width * 2 / 5, height * 4 / 5);
        // The same Point is shared, so the elbow ends of both strokes coincide.
        targetPoints[2] = targetPoints[1];
        targetPoints[3] = new Point(width, height * 1 / 5);
        startPoints = new Point[4];
        startPoints[0] = new Point(0, height / 2);
        startPoints[1] = new Point(width, height / 2);
        startPoints[2] = new Point(width / 2, 0);
        startPoints[3] = new Point(width / 2, height);
    }
}
