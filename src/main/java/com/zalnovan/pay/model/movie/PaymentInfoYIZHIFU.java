package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 翼支付支付对象
 *
 */
public class PaymentInfoYIZHIFU implements UnProguardable {

    /**
     * realPaymentPrice is a primitive int, so it reads 0 when never set. payParameter and the
     * strings may be null.
     */
    private PayParameterYIZHIFU payParameter;

    private int realPaymentPrice;

    private String orderId;

    private String payStatus;

    public PayParameterYIZHIFU getPayParameter() {
        return payParameter;
    }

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
