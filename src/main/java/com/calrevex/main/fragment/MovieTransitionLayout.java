/*
 * Lets the user drag the detail page down and then either slides it away or springs it back.
 * onInterceptTouchEvent takes over only a clear downward drag while no child can scroll up. After
 * that, onTouchEvent moves the frame by translationY and decides on release. close() is shared by
 * the drag release and the back key: it animates the frame off screen, resets it, and then calls
 * onOver. The flags canPull, dragging and closing keep these paths from overlapping.
 */
package com.calrevex.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The frame that holds the detail page opened by the poster transition (DramaTransitionHelper).
 * When pulling is allowed (setCanPull) the page can be dragged down; let go far enough and it
 * slides away, as onDestroy() does for the back key. Once it is gone the layout hides itself and
 * tells its OnDramaSwipeListener, which takes the detail fragment away.
 */
public class MovieTransitionLayout extends FrameLayout {

    public interface OnDramaSwipeListener {
        /** The page has slid away; the detail can be removed. */
        void onOver();
    }

    private static final long CLOSE_DURATION = 300L;

    private OnDramaSwipeListener swipeListener;
    private boolean canPull;
    private boolean dragging;
    private boolean closing;
    private float downX, downY;
    /**
     * The platform's minimum move before a touch counts as a drag, scaled for the screen.
     */
    private final int touchSlop;

    public MovieTransitionLayout(Context context) {
        this(context, null);
    }

    public MovieTransitionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOnDramaSwipeListener(OnDramaSwipeListener listener) {
        this.swipeListener = listener;
    }

    /** Whether the page may be dragged down to close it. */
    public void setCanPull(boolean canPull) {
        // Allowing pulling also clears a leftover closing state and puts the frame back at the
        // top.
        this.canPull = canPull;
        if (canPull) {
            closing = false;
            setTranslationY(0);
        }
    }

    public boolean isCanPull() {
        return canPull;
    }

    /** Slides the page away (back key) and then reports onOver. */
    public void onDestroy() {
        close();
    }

    private void close() {
        // A second close while the slide runs is ignored. Pulling is switched off so no drag can
        // start during the slide.
        if (closing) {
            return;
        }
        closing = true;
        canPull = false;
        // Before layout the height is 0, so the screen height is used; the frame then still leaves
        // the screen.
        animate().translationY(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels)
                .setDuration(CLOSE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is removed so that later animations on this view do not run
                        // this end again; the frame is hidden and moved back for its next use.
                        animate().setListener(null);
                        setVisibility(INVISIBLE);
                        setTranslationY(0);
                        closing = false;
                        if (swipeListener != null) {
                            swipeListener.onOver();
                        }
                    }
                })
                .start();
    }

    private void springBack() {
        // Its listener is set to null, so springing back never triggers the close end.
        animate().translationY(0).setDuration(CLOSE_DURATION).setListener(null).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull || closing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the frame moves under the finger;
                // coordinates local to the frame would shift with its own translation.
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = Math.abs(ev.getRawX() - downX);
                // Only a downward drag of the page at its top is taken over; the page's own
                // scrolling keeps every other gesture.
                if (dy > touchSlop && dy > dx * 2 && !canChildScrollUp()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so dragging back above the starting point never lifts the page
                // above its place.
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // It closes past a quarter of the height. With a height of 1200 the threshold is
                // 300: a release at 350 closes and one at 200 springs back.
                if (getTranslationY() > getHeight() / 4f) {
                    close();
                } else {
                    springBack();
                }
                return true;
            default:
                // While dragging, every other event is consumed, so the children never see the
                // rest of the gesture.
                return true;
        }
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (canScrollUp(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The check descends into every visible child. If any view in the tree can scroll up, for
     * example a list scrolled down, the pull is blocked. The top-level children are checked
     * whatever their visibility.
     */
    private static boolean canScrollUp(android.view.View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
