package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfoBean implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("method")
    public String method;
    @SerializedName("paymentId")
    public String paymentId;//支付序列号
    @SerializedName("price")
    public String price;
    @SerializedName("num")
    public String num;
    @SerializedName("pointCardNo")
    public Object pointCardNo;
    @SerializedName("successTime")
    public String successTime;
}
