package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GWViewPager extends ViewPager {

    public static final String TAG = GWViewPager.class.getSimpleName();

    public boolean mIsScroll = true;

    public GWViewPager(Context context) {
        super(context);
    }

    public GWViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turning scrolling off blocks paging by swipe. Both touch handlers below then return false.
     */
    public void isScroll(boolean scroll) {
        mIsScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, no touch event is intercepted or consumed here. They are left to
        // children and parents.
        if (mIsScroll) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsScroll) {
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
        return false;
    }

}
