/*
 * Alipay reply for a movie order: getters only, over the pay parameter string, order id, pay
 * status and an integer real payment price whose unit this class does not fix.
 */
package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 支付宝支付对象; payParameter is the signed order string handed to the Alipay SDK.
 */
public class PaymentInfoAlipay implements UnProguardable {
    private String payParameter;
    private int realPaymentPrice;
    private String orderId;
    private String payStatus;

    public String getPayParameter() {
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
