/*
 * Click listener that passes the clicked view, together with the activity and order captured at
 * creation, to YPMyOrderDetailActivity.openCinemaMapFrom.
 */
package com.zalnovan.mine.order;

import android.view.View;

import com.calrevex.model.OrderList;

/**
 * Click on the cinema address row of the order detail screen: opens the cinema on the map.
 */
final class CinemaAddressListener implements View.OnClickListener {
    private final YPMyOrderDetailActivity activity;
    /**
     * The order is captured when the listener is created, so later clicks use that same order
     * object.
     */
    private final OrderList order;

    private CinemaAddressListener(YPMyOrderDetailActivity activity, OrderList order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * The only way to create this listener; the constructor is private.
     */
    static View.OnClickListener create(YPMyOrderDetailActivity activity, OrderList order) {
        return new CinemaAddressListener(activity, order);
    }

    @Override
    public void onClick(View view) {
        YPMyOrderDetailActivity.openCinemaMapFrom(activity, order, view);
    }
}
