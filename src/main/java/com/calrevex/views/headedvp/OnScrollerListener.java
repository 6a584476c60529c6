package com.calrevex.views.headedvp;

/**
 * Receives a scroll offset and scroll state changes.
 */
public interface OnScrollerListener {
    void onScrolled(int top);

    void onScrollStateChanged();
}
