package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * 翼支付结果
 */
public class YPShowPayYiZhiFuResponse extends YPResponse implements UnProguardable {

    public String id;

    public String order_id;

    public long amount;

    /**
     * 银联支付
     */
    public String calrevex;

    public String req_source;

    public int type;

    @SerializedName("class")
    public int class_type;

    public PayParams pay_params;

    /**
     * Entries are name/value pairs. No lookup method is defined here.
     */
    public class PayParams implements UnProguardable {
        public List<OtherParams> other;
    }

    public class OtherParams implements UnProguardable {
        public String paramName;

        public String paramValue;

    }
}
