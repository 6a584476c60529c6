/*
 * Contract for activities that host a SwipeBackLayout: access to the layout, a switch for the
 * gesture, and a slide-out started from code.
 */
package com.calbefen.base.swipebacklibs.app;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;

/**
 * What an activity with swipe-back offers.
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Slides the activity out and finishes it.
     */
    void scrollToFinishActivity();
}
