package com.calrevex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calrevex.CalrevexApp;
import com.calrevex.main.ConstantsKey;

import unnamed.AnalyticsTracker;
import unnamed.ToastUtils;

/**
 * 滚动显示日期指示器
 */

@SuppressLint("ClickableViewAccessibility")
public class ScrollIndicatorHorizontalScrollView extends CustomHorizontalScrollView {
    /**
     * Adds no behaviour of its own; only onTouchEvent differs from CustomHorizontalScrollView.
     */
    public ScrollIndicatorHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);;
    }

    public ScrollIndicatorHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollIndicatorHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * 重载起始点击和结束
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // Only observes the gesture for analytics; scrolling stays with the superclass because the
        // event is always passed on below.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            float starX = ev.getX();
            ToastUtils.logDebug("ScrollIndicator", "startX" + starX);
            break;
        case MotionEvent.ACTION_UP:
            float endX = ev.getX();
            ToastUtils.logDebug("ScrollIndicator", "endX" + endX);
            // A release at exactly x = 0 is not reported.
            if (0 != endX) {
                ToastUtils.logDebug("ScrollIndicator", "MobclickAgentUtil.onEvent");
                // Only values 0 and 1 send an event; any other value logs nothing.
                if (ConstantsKey.COME_FROM_CINEMA_OR_MOVIE == 0) {
                    AnalyticsTracker
                            .onEvent(CalrevexApp.getAppContext(), "Ultra_Cinema_Play_Date_Scorll", "点击");
                } else if (ConstantsKey.COME_FROM_CINEMA_OR_MOVIE == 1) {
                    AnalyticsTracker.onEvent(CalrevexApp.getAppContext(), "Ultra_Movie_Play_Date_Scorll", "点击");
                }
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
