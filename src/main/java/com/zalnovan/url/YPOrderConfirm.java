package com.zalnovan.url;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * Gson-filled order data; payment_details is the key parseOrderInfo checks.
 */
public class YPOrderConfirm implements UnProguardable{
    //支付成功
    public static final String PAY_SUC = "1";

    public String price;    //总价
    public String unitPrice;        //单价
    public String seatNum;       //已选座位数

    public PaymentDetails payment_details;

    public static class PaymentDetails{
        public String orderUrl;
    }
}
