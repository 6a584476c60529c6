/*
 * Declines to intercept a gesture once it drifts sideways, leaving it to the children, and
 * otherwise defers to SwipeRefreshLayout's pull-to-refresh handling.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags to its children (e.g. a ViewPager), so
 * only a vertical pull starts a refresh.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mPrevX;
    private float mPrevY;
    private boolean mDeclined;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                // Each gesture starts undeclined, and distances are measured from this down point.
                mDeclined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(event.getX() - mPrevX);
                float yDiff = Math.abs(event.getY() - mPrevY);
                // Once declined, the rest of the gesture stays with the children: with a slop of
                // 16, dx 20 and dy 10 declines, while dx 20 and dy 25 goes to super.
                if (mDeclined || (xDiff > mTouchSlop && xDiff > yDiff)) {
                    mDeclined = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
