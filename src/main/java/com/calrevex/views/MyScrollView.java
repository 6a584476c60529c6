/*
 * A ScrollView that stops taking and handling touches while scrollAble is false. After every
 * scroll change, including those made in code, it tells one optional listener that scrolling
 * happened, without giving positions.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that can be locked (setScrollAble(false) ignores drags) and that tells a listener
 * about every scroll change.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * The listener gets no positions and must read getScrollY() or similar itself.
         */
        void onScroll();
    }

    private OnScrollListener onScrollListener;
    private boolean scrollAble = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the view never intercepts, so the gesture goes to its children.
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also leaves the event unconsumed for the parent.
        return scrollAble && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs after super, and for programmatic scrolls as well as drags.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll();
        }
    }
}
