package com.calrevex.pay;

import android.content.Context;
import android.content.Intent;

import com.calrevex.model.pay.Order;

/**
 * Lazily created shared holder of the current Order.
 */
public class OrderHelper {

    private static OrderHelper sInstance;

    private OrderHelper() {
    }

    private Order mOrder;

    /**
     * Must be called with an order before any getter below; they all dereference mOrder.
     */
    public void swipe(Order order) {
        mOrder = order;
    }

    public static OrderHelper self() {
        if (sInstance == null) {
            sInstance = new OrderHelper();
        }

        return sInstance;
    }

    public String getTradeNo() {
        return mOrder.tradeNo;
    }

    public boolean isBaoChang() {
        return mOrder.isBaoChang();
    }

    public String paidSuccessUrl() {
        return mOrder.paidSuccessUrl;
    }

    public boolean isGoodsOrder() {
        return  mOrder.isGoodsOrder();
    }

    public Intent getTargetIntent(Context context) {
        return mOrder.getTargetIntent(context);
    }

    public Order getOrder() {
        return mOrder;
    }

    /**
     * Drops the shared instance too, so the next self() returns a new holder with no order.
     */
    public void reset() {
        sInstance = null;
        mOrder = null;
    }



}
