/*
 * Click handler that carries the activity and the two arrow drawables it was built with, and on
 * each click hands all of them plus the clicked view to the activity's static
 * toggleTicketMachineFrom.
 */
package com.zalnovan.mine.order;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Click on a tip of the order detail screen's ticket code area: opens or folds the ticket machine panel (and folds the original code panel), setting the
 * tip's arrow to dropUp when open and dropDown when folded.
 */
final class TicketMachineToggleListener implements View.OnClickListener {
    private final YPMyOrderDetailActivity activity;
    /**
     * Both drawables are captured once at creation and reused on every click; the listener keeps
     * no open or folded flag of its own.
     */
    private final Drawable dropDown;
    private final Drawable dropUp;

    private TicketMachineToggleListener(YPMyOrderDetailActivity activity, Drawable dropDown, Drawable dropUp) {
        this.activity = activity;
        this.dropDown = dropDown;
        this.dropUp = dropUp;
    }

    static View.OnClickListener create(YPMyOrderDetailActivity activity, Drawable dropDown, Drawable dropUp) {
        return new TicketMachineToggleListener(activity, dropDown, dropUp);
    }

    @Override
    public void onClick(View view) {
        YPMyOrderDetailActivity.toggleTicketMachineFrom(activity, dropDown, dropUp, view);
    }
}
