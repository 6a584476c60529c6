package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class KeyEyeRelativeLayout extends RelativeLayout {

    public KeyEyeRelativeLayout(Context context) {
        super(context);
    }

    public KeyEyeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // Also feeds the event to this layout's own onTouchEvent: on a handled DOWN and on an unhandled UP
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = super.dispatchTouchEvent(ev);
        int action = ev.getAction();

        // A DOWN taken by a child is also given to this layout, but its result is ignored, so the
        // child keeps the gesture.
        if (flag && action == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
        } else if (!flag && action == MotionEvent.ACTION_UP) {
            return onTouchEvent(ev);
        }
        return flag;
    }

}
