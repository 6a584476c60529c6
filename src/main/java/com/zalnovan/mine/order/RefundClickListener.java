/*
 * Click handler bound to one order: it keeps the OrderList it was created for and, on each click,
 * passes that order and the clicked view to YPMyOrderDetailActivity.cancelOrder.
 */
package com.zalnovan.mine.order;

import android.view.View;

import com.calrevex.model.OrderList;

/**
 * Click on the refund button of the order detail screen: opens the cancel (refund) screen for
 * the order.
 */
final class RefundClickListener implements View.OnClickListener {
    private final OrderList order;

    private RefundClickListener(OrderList order) {
        this.order = order;
    }

    static View.OnClickListener create(OrderList order) {
        return new RefundClickListener(order);
    }

    @Override
    public void onClick(View view) {
        YPMyOrderDetailActivity.cancelOrder(order, view);
    }
}
