package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Request for checking a coupon code. Every field, the order amount included, is a String, and
 * nothing here validates or formats it.
 */
@Keep
public class MYCouponCodeRequest implements Serializable {
    public String couponCode;
    public String orderAmount;
    public String performanceId;
    public String categoryId;
    public String tpId;

    public MYCouponCodeRequest(String couponCode, String orderAmount, String performanceId, String categoryId, String tpId) {
        this.couponCode = couponCode;
        this.orderAmount = orderAmount;
        this.performanceId = performanceId;
        this.categoryId = categoryId;
        this.tpId = tpId;
    }
}
