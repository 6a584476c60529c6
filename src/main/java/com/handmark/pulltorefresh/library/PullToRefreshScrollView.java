/*
 * Wraps a ScrollView in the pull-to-refresh base and tells the base when a pull may start. A
 * pull-down may start only at the very top, and a pull-up only once the single child has been
 * scrolled to its bottom edge.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // A generated id keeps this scroll view's id from clashing with other views in the same
        // hierarchy.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Any downward scroll offset at all, even one pixel, blocks the pull-down header.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullUp() {
        View child = mRefreshableView.getChildAt(0);
        // An empty scroll view has nothing to scroll, so a pull-up is always allowed.
        if (child == null) {
            return true;
        }
        // The largest scroll offset is the child's height minus the viewport's height. With a 1500
        // px child in a 1000 px view, pull-up opens at scrollY 500. A child shorter than the view
        // gives a negative limit, so it is always ready.
        return mRefreshableView.getScrollY() >= (child.getHeight() - mRefreshableView.getHeight());
    }
}
