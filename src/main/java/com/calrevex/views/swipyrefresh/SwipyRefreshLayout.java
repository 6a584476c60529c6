/*
 * Watches vertical drags over its single content child and takes the gesture only when the child
 * can no longer scroll toward the drag and the configured direction allows that edge. The
 * intercept step records the start point and the edge; onTouchEvent then waits for the lift and
 * compares the total travel with the trigger distance. A refresh, whether started by a pull or by
 * setRefreshing(true), blocks all further pulls until setRefreshing(false).
 */
package com.calrevex.views.swipyrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrollable child. Pulling the child past its top (down) or past its end (up) by more
 * than the trigger distance starts a refresh from that edge: a spinner shows at that edge and the
 * listener is told the direction until setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private OnRefreshListener mListener;
    private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTH;
    private boolean mRefreshing;
    private float mDistanceToTriggerSync;
    private final int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN; both the slop test and the trigger distance are measured from it.
     */
    private float mInitialY;
    private boolean mIsBeingDragged;
    /**
     * Edge of the current or last pull: null after a touch-down until the slop is passed, and kept
     * after the lift so setRefreshing(true) can reuse it.
     */
    private SwipyRefreshLayoutDirection mDragDirection;
    private final ProgressBar mProgress;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, for example 192 px at density 3.
        mDistanceToTriggerSync = 64 * getResources().getDisplayMetrics().density;
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // The spinner is a child of this layout from the start, so getTarget has to skip it when
        // it looks for the content.
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        mDirection = direction;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return mDirection;
    }

    public void setDistanceToTriggerSync(int distance) {
        mDistanceToTriggerSync = distance;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mRefreshing = false;
            mProgress.setVisibility(GONE);
            return;
        }
        // With no pull recorded yet the spinner goes to the top; otherwise it reuses the edge of
        // the last pull.
        showRefreshing(mDragDirection == null ? SwipyRefreshLayoutDirection.TOP : mDragDirection);
    }

    private void showRefreshing(SwipyRefreshLayoutDirection edge) {
        mRefreshing = true;
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL
                | (edge == SwipyRefreshLayoutDirection.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
        mProgress.setLayoutParams(lp);
        mProgress.setVisibility(VISIBLE);
        // Raises the spinner above the content child, which would otherwise be drawn over it.
        mProgress.bringToFront();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgress) {
                return child;
            }
        }
        return null;
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return mDirection == SwipyRefreshLayoutDirection.BOTH || mDirection == edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // While refreshing nothing is intercepted, so the child scrolls freely and no second
        // refresh can start.
        if (!isEnabled() || mRefreshing || target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                mDragDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                // canScrollVertically(-1) being false means the child is at its top. For example,
                // with a slop of 24 px, a 30 px move down at the top starts a TOP drag, while a 20
                // px move does not.
                if (dy > mTouchSlop && !target.canScrollVertically(-1) && allows(SwipyRefreshLayoutDirection.TOP)) {
                    mIsBeingDragged = true;
                    mDragDirection = SwipyRefreshLayoutDirection.TOP;
                } else if (dy < -mTouchSlop && !target.canScrollVertically(1) && allows(SwipyRefreshLayoutDirection.BOTTOM)) {
                    mIsBeingDragged = true;
                    mDragDirection = SwipyRefreshLayoutDirection.BOTTOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Once this returns true, the child gets a cancel and the rest of the gesture goes to
        // onTouchEvent, so the edge chosen here stays fixed for the whole pull.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || !mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // Travel is the absolute distance from the touch-down. At density 2 the trigger is
                // 128 px, so a lift 150 px below the start begins a refresh and a lift at 100 px
                // does not.
                float distance = Math.abs(ev.getY() - mInitialY);
                mIsBeingDragged = false;
                if (distance > mDistanceToTriggerSync && mDragDirection != null) {
                    showRefreshing(mDragDirection);
                    if (mListener != null) {
                        mListener.onRefresh(mDragDirection);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                return true;
        }
        return true;
    }
}
