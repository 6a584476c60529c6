/*
 * Lays its children side by side, each as wide as the view, and shows one at a time by scrolling.
 * A drag moves the scroll position directly; on release a fast fling moves one page, otherwise the
 * nearest page is chosen, and scrollToScreen animates there with the Scroller that computeScroll
 * steps frame by frame. currentScreen changes as soon as a page is chosen, before the animation
 * ends, and the listener hears only real changes.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.calrevex.activity.cinema.PageChangedListener;

/**
 * Horizontal pages the width of the view, one per child; a swipe or scrollToScreen moves to a
 * page, and the PageChangedListener hears every page reached.
 */
public class WorkspaceView extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private int currentScreen;
    private float lastX;
    private float downX;
    private boolean dragging;
    private PageChangedListener pageChangedListener;

    public WorkspaceView(Context context) {
        this(context, null);
    }

    public WorkspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A fling must be four times the system minimum to turn a page; slower releases snap to
        // the nearest page.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageChangedListener(PageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is forced to the view's exact width; the view's height becomes the
            // tallest child's, limited by the parent's spec.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Re-applies the scroll after each layout so the current page stays in view when the width
        // changes.
        scrollTo(currentScreen * width, 0);
    }

    public void scrollToScreen(int screen) {
        // Clamps the page to the children; with no children min gives -1 and max turns it into 0.
        int target = Math.max(0, Math.min(screen, getChildCount() - 1));
        int dx = target * getWidth() - getScrollX();
        // Duration grows with distance and is capped: 300 pixels take 400 ms, a 1080-pixel page
        // 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
        boolean changed = target != currentScreen;
        currentScreen = target;
        invalidate();
        if (changed && pageChangedListener != null) {
            pageChangedListener.pageChanged(target, getChildAt(target));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down while the pages are still moving is taken at once, so the moving page can
                // be caught.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Otherwise the gesture stays with the children until the finger moves beyond the
                // touch slop from where it went down.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // The drag follows the finger, clamped between the first and the last page.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                // Positive velocity means the finger moved right, which reveals the previous page.
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                if (velocity > minFlingVelocity && currentScreen > 0) {
                    scrollToScreen(currentScreen - 1);
                } else if (velocity < -minFlingVelocity && currentScreen < getChildCount() - 1) {
                    scrollToScreen(currentScreen + 1);
                } else {
                    int width = Math.max(1, getWidth());
                    // Snaps to the nearest page: width 1000 and scrollX 1400 give (1400 + 500) /
                    // 1000 = page 1; width is at least 1 so a zero width cannot divide by zero.
                    scrollToScreen((getScrollX() + width / 2) / width);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
