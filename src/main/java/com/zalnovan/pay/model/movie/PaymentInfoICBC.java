package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 网银对象
 *
 */
public class PaymentInfoICBC implements UnProguardable {

    private PayParameterICBC payParameter;

    /**
     * realPaymentPrice is a primitive int, so it reads 0 when never set. payParameter and the
     * strings may be null.
     */
    private int realPaymentPrice;

    private String orderId;

    private String payStatus;

    public PayParameterICBC getPayParameter() {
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
