package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * QQ钱包支付Response
 */
public class YPShowPayQQResponse extends YPResponse implements UnProguardable {


    public String id;

    public long amount;

    public String order_id;

    public int type;

    @SerializedName("class")
    public int class_type;

    public int resp_type;

    public PayQQParams pay_params;
}
