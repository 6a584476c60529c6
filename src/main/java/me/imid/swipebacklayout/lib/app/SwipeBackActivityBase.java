/*
 * The swipe-back calls a screen offers to others: reading its swipe layout, switching the edge
 * gesture on or off, and closing the screen by sliding it out.
 */
package me.imid.swipebacklayout.lib.app;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;

/**
 * What an activity with swipe-back offers (the library's layout is the app's copy in
 * com.calbefen.base.swipebacklibs).
 */
public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Slides the activity out and finishes it.
     */
    void scrollToFinishActivity();
}
