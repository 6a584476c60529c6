package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * 银联WEB支付结果
 */
public class YPShowPayUnionResponse extends YPResponse implements UnProguardable {

    public String id;

    public String calrevex;

    public long amount;

    /**
     * 支付类型
     */
    @SerializedName("class")
    public int class_type;

    /**
     * 订单Id
     */
    public String order_id;

    /**
     * 类型
     */
    public int type;

    /**
     * 请求来源
     */
    public String req_source;

    /**
     * 支付参数
     */
    public PayParams pay_params;

    /**
     * Here tn arrives as a direct field, not as a named entry in a list.
     */
    public class PayParams implements UnProguardable {
        public String tn;
        public String mode;
    }

}
