/*
 * Generic LinearLayout wrapper around a scroll view T that turns a downward drag at the top into
 * header growth. onInterceptTouchEvent watches each gesture and claims it once it is a clear
 * downward pull at the top. From then on, onTouchEvent feeds the pull distance to
 * applyHeaderOffset, and on release or cancel it calls animateRestore. The drag fields are shared
 * by both handlers and are reset on up or cancel.
 */
package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;

/**
 * A scrollable view (made by createScrollView) whose header grows when it is pulled down while the
 * content is at its top, and springs back on release. Subclasses place the zoom and header views,
 * resize the header (applyHeaderOffset) and animate it back (animateRestore).
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements AttrsInitializer<T> {

    /** Pull distance is divided by this, so the header grows at half the finger's speed. */
    public static final float FRICTION = 2.0f;

    public T scrollView;
    public View headerView;
    public View zoomView;
    public boolean zoomEnabled = true;
    public boolean hideHeader;
    public boolean zooming;
    public boolean beingDragged;
    public float lastMotionY;
    public float initialMotionY;
    public float lastMotionX;
    public float initialMotionX;
    /**
     * The minimum movement in pixels before a move counts as a drag, so taps and small jitters
     * still reach the child.
     */
    public final int touchSlop;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Created before initAttributes runs, so scrollView is not null while the attributes are
        // applied.
        scrollView = createScrollView(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        try {
            initAttributes(a);
        } finally {
            // The TypedArray is recycled even if initAttributes throws.
            a.recycle();
        }
        // -1 is MATCH_PARENT for both width and height.
        addView(scrollView, -1, -1);
    }

    public abstract T createScrollView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its very top, so a pull zooms the header. */
    public abstract boolean isAtTop();

    /** Grows the header by offset pixels (the pull distance after friction). */
    public abstract void applyHeaderOffset(int offset);

    /** Shrinks the header back to its normal height. */
    public abstract void animateRestore();

    public T getScrollView() {
        return scrollView;
    }

    public View getZoomView() {
        return zoomView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isHideHeader() {
        return hideHeader;
    }

    public void setHideHeaderFlag(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public boolean isHeaderShowing() {
        // && binds tighter than ||, so this is true when the header is not hidden and is either a
        // visible header view or an existing zoom view; the zoom view's own visibility is not
        // checked.
        return !hideHeader && headerView != null && headerView.getVisibility() == View.VISIBLE
                || !hideHeader && zoomView != null;
    }

    public boolean isZooming() {
        return zooming;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With zoom disabled or the header hidden, nothing is intercepted, so every touch goes to
        // the scroll view.
        if (!zoomEnabled || hideHeader) {
            return false;
        }
        int action = event.getActionMasked();
        // The end of a gesture always clears the drag and leaves the release to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a drag is claimed, every later event of the gesture is taken without checking
        // again.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded only at the top. Away from the top the old values
                // stay, but no drag can start, because the move branch also checks isAtTop.
                if (isAtTop()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAtTop()) {
                    float dy = event.getY() - lastMotionY;
                    float dx = event.getX() - lastMotionX;
                    // A drag needs a downward move beyond touchSlop that is more vertical than
                    // horizontal. Example: with a slop of 8, dy 12 and dx 5 claims the drag, while
                    // dy 12 and dx 15 leaves it to the child.
                    if (dy > touchSlop && dy > Math.abs(dx)) {
                        lastMotionY = event.getY();
                        lastMotionX = event.getX();
                        // Only the last point moves here; initialMotionY stays at the finger-down
                        // point, so the header offset is measured from there.
                        beingDragged = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent, and the child
        // receives ACTION_CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || hideHeader) {
            return false;
        }
        // A down event that touches a screen edge is left alone.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isAtTop()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    // Claiming the down means later moves are delivered here even when no child
                    // took the touch.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    // initialMotionY - lastMotionY is negative when pulling down, and the min with
                    // 0 drops upward moves, so the offset is zero or negative. Example: start 100
                    // and now 160 gives -60 / 2 = -30; start 100 and now 80 gives 0.
                    int offset = Math.round(Math.min(initialMotionY - lastMotionY, 0.0f) / FRICTION);
                    applyHeaderOffset(offset);
                    zooming = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // The header is restored only when a move actually resized it, so a claimed
                    // drag with no move skips the animation.
                    if (zooming) {
                        animateRestore();
                        zooming = false;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
