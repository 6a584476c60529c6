package com.zalnovan.pay.model.vipcard;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 支付宝 支付信息
 *
 */
public class VipCardAlipay implements UnProguardable {

    /**
     * Plain mutable holder. The setters accept any value, null included, and the getters return
     * what was last stored.
     */
    private String alipay;

    private String orderId;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
