package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * 支付参数Response
 */
public class YPShowOrderPayResponse extends YPResponse implements UnProguardable {
    /**
     * 请求订单ID
     */
    public String order_id;

    /**
     * 类型
     */
    public int type;

    /**
     * 支付类型
     */
    @SerializedName("class")
    public int class_type;

    /**
     * App跳转H5URL
     */
    public String url;


    /**
     * 数据类型
     */
    public int resp_type;

    /**
     * 商品总金额
     */
    public long amount;

    /**
     * 微信支付参数
     */
    public PayParams pay_params;
}
