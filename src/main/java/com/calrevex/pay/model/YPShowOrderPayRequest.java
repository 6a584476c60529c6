package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * 支付参数Request
 */
public class YPShowOrderPayRequest implements UnProguardable {

    /**
     * 请求订单ID
     */
    public String order_id;


    /**
     * 商品总金额
     */
    public long amount;


    /**
     * 支付的类型
     */
    public int type;

    /**
     * 支付类型
     */
    @SerializedName("class")
    public int class_type;

    /**
     * 银行编码
     */
    public String bank_code;

    /**
     * 银联支付
     */
    public String calrevex;

    /**
     * 支付失败的回调地址
     */
    public String return_url;

    /**
     * 支付成功的回调地址
     */
    public String show_url;

    /**
     * 请求支付的来源
     */
    public String req_source;

    /**
     * 编码过的用户id
     */
    public String member_encode;

    /**
     * 商户号
     */
    public String merchant_code;

}
