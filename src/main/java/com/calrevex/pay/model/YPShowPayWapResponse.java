package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * WAP支付结果
 */
public class YPShowPayWapResponse extends YPResponse implements UnProguardable {

    public String id;

    public String bank_code;

    public long amount;

    /**
     * 银联支付
     */
    public String calrevex;

    /**
     * 订单号
     */
    public String order_id;

    public String merchant_code;

    public String req_source;

    public int type;

    /**
     * "class" is a Java keyword, so it is mapped onto class_type.
     */
    @SerializedName("class")
    public int class_type;

    public int resp_type;

    public String url;

    public PayParams pay_params;

    /**
     * Same name/value shape as the ICBC response, but these are separate types and cannot be used
     * interchangeably.
     */
    public class PayParams implements UnProguardable {
        public List<OtherParams> other;
    }

    public class OtherParams implements UnProguardable {
        public String paramName;

        public String paramValue;

    }
}
