/*
 * Adds a switch to a HorizontalScrollView: while it is off, the view neither takes touches from
 * its children nor handles its own, so drags pass through unscrolled.
 */
package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView of the show seat map; setScrollEnable(false) stops it from following drags so the seat
 * view can handle them itself.
 */
public class MyHorizontalScrollViewShow extends HorizontalScrollView {

    /**
     * Scrolling is on until setScrollEnable(false) is called.
     */
    private boolean scrollEnable = true;

    public MyHorizontalScrollViewShow(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollViewShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Off means the view never steals the gesture, so its children see every event.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent this view did not consume the event.
        return scrollEnable && super.onTouchEvent(ev);
    }
}
