package com.calrevex.trade.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Stops intercepting touches once a mostly horizontal drag beyond the touch slop is seen,
 * so horizontally scrolling children keep the gesture.
 */
public class TouchSlopSwipeRefreshLayout extends SwipeRefreshLayout {
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean isDragging;

    public TouchSlopSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is read once here, in pixels already scaled for the device density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction() is not masked, so multi-pointer actions match no case and go straight to
        // super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh from its own down point with no horizontal decision
                // yet.
                downY = event.getY();
                downX = event.getX();
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture counts as horizontal, every later move is left to the children,
                // even if the finger turns vertical, until up, cancel or the next down.
                if (isDragging) {
                    return false;
                }
                final float eventY = event.getY();
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - downX);
                float yDiff = Math.abs(eventY - downY);
                // Both comparisons are strict. With a slop of 16, dx 20 and dy 10 counts as
                // horizontal, while dx 20 and dy 25, or dx equal to dy, falls through to
                // SwipeRefreshLayout.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    isDragging = true;
                    return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
