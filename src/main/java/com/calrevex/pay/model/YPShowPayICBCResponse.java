package com.calrevex.pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * 工行支付Response
 */
public class YPShowPayICBCResponse extends YPResponse implements UnProguardable {

    public String id;

    public String bank_code;

    /**
     * amount is an int here, while the other pay responses use long.
     */
    public int amount;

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

    public String url;

    public int resp_type;

    public PayParams pay_params;

    /**
     * Returns the value of the first entry whose name is exactly "PAY_DATA_". Null entries are
     * skipped. Returns null when pay_params or its list is missing or when no entry matches.
     */
    public String getIcbcParam() {
        if (pay_params != null && pay_params.other != null && pay_params.other.size() > 0) {
            for (int i = 0; i < pay_params.other.size(); i++) {
                OtherParams other = pay_params.other.get(i);
                if (other != null && TextUtils.equals("PAY_DATA_", other.paramName)) {
                    return other.paramValue;
                }
            }
        }
        return null;
    }

    public class PayParams implements UnProguardable {
        /**
         * This field is package-private with no accessor, so it is read only through getIcbcParam.
         */
        List<OtherParams> other;
    }

    public class OtherParams implements UnProguardable {
        public String paramName;

        public String paramValue;

    }
}
