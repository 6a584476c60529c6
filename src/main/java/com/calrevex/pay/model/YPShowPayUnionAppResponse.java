package com.calrevex.pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * 银联手机支付客户端Response
 */
public class YPShowPayUnionAppResponse extends YPResponse implements UnProguardable {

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
    public PayParamsAppPay pay_params;

    /**
     * 获取银联支付的tn
     *
     * @return tn
     */
    public String tn() {
        // Returns the value of the first entry named "tn". Returns null when pay_params or its
        // list is missing or empty, or when no entry matches.
        if (pay_params != null && pay_params.other != null && !pay_params.other.isEmpty()) {
            for (PayParams other : pay_params.other) {
                if (!TextUtils.isEmpty(other.paramName) && "tn".equals(other.paramName)) {
                    return other.paramValue;
                }
            }
        }
        return null;
    }

    /**
     * This is the container that holds the list.
     */
    public static class PayParamsAppPay implements UnProguardable {
        public List<PayParams> other;
    }

    /**
     * Despite its name, this is one name/value pair, not the container.
     */
    public class PayParams implements UnProguardable {
        public String paramName;
        public String paramValue;
    }

}
