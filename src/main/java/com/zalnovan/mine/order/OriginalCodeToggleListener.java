/*
 * Click listener that passes the captured activity and both arrow drawables, with the clicked
 * view, to YPMyOrderDetailActivity.toggleOriginalCodeFrom, which does the toggling.
 */
package com.zalnovan.mine.order;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Click on a tip of the order detail screen's ticket code area: opens or folds the original code panel (and folds the ticket machine panel), setting the
 * tip's arrow to dropUp when open and dropDown when folded.
 */
final class OriginalCodeToggleListener implements View.OnClickListener {
    private final YPMyOrderDetailActivity activity;
    /**
     * The same drawable instances are passed on every click, not copied.
     */
    private final Drawable dropDown;
    private final Drawable dropUp;

    private OriginalCodeToggleListener(YPMyOrderDetailActivity activity, Drawable dropDown, Drawable dropUp) {
        this.activity = activity;
        this.dropDown = dropDown;
        this.dropUp = dropUp;
    }

    /**
     * The only way to create this listener; the constructor is private.
     */
    static View.OnClickListener create(YPMyOrderDetailActivity activity, Drawable dropDown, Drawable dropUp) {
        return new OriginalCodeToggleListener(activity, dropDown, dropUp);
    }

    @Override
    public void onClick(View view) {
        YPMyOrderDetailActivity.toggleOriginalCodeFrom(activity, dropDown, dropUp, view);
    }
}
