package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * WAP支付对象
 *
 */
public class PaymentInfoWap implements UnProguardable {

    /**
     * This form has no pay parameter. The price reads 0 when never set, and the strings may be
     * null.
     */
    private int realPaymentPrice;

    private String orderId;

    private String payStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public int getRealPaymentPrice() {
        return realPaymentPrice;
    }

}
