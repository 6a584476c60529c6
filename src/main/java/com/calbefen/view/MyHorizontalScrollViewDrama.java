package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * Tracks the offset of every touch event from the last ACTION_DOWN. Before any DOWN, startX and
 * startY are 0, so the delta equals the raw coordinate.
 */
public class MyHorizontalScrollViewDrama extends HorizontalScrollView {

    public float startX; // 保存down事件的x坐标
    public float startY; // 保存down事件的Y坐标
    public float currentX; // 保存当前事件的x坐标
    public float currentY; // 保存当前事件的Y坐标
    public float deltaX; // 保存相对down事件的x坐标偏移量
    public float deltaY; // 保存相对down事件的Y坐标偏移量


    public MyHorizontalScrollViewDrama(Context context) {
        super(context);
    }

    public MyHorizontalScrollViewDrama(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录手指按下时的坐标
            startX = currentX;
            startY = currentY;
        }

        deltaX = currentX - startX;
        deltaY = currentY - startY;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());

        int touchSlop = configuration.getScaledTouchSlop();

        // The UP is still passed to super first so the scroll view finishes its gesture. Only the
        // return value changes. The squared distance avoids a square root: with a slop of 8 the
        // limit is 64, and a move of (5, 5) gives 50, so false is returned.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
            // 手指滑动的距离不超过touchSlop时返回false
            if ((deltaX * deltaX + deltaY * deltaY) > touchSlop * touchSlop) {
                return dispatchTouchEvent;
            } else {
                return false;
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        return result;
    }
}
