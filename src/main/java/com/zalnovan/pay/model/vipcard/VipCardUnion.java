package com.zalnovan.pay.model.vipcard;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * 银联 支付信息
 *
 */
public class VipCardUnion implements UnProguardable, Serializable {

    public String easy_payment_link;

    public String httpMethod;

    public String httpEncoding;

    public String payUrl;

    public List<UnionPayParam> payParams;

    public String merchantCode;

    public String orderId;



    /**
     * Returns the value of the first entry named "tn", ignoring case. Null entries are skipped.
     * The result is null if the list is null, empty or has no match.
     */
    public String getUnionPayValue() {
        String value = null;
        if (payParams != null && !payParams.isEmpty()) {
            for (int i = 0; i < payParams.size(); i++) {
                UnionPayParam payParam = payParams.get(i);
                if (payParam != null && "tn".equalsIgnoreCase(payParam.paramName)) {
                    value = payParam.paramValue;
                    break;
                }
            }
        }

        return value;
    }

    /**
     * Unlike the "tn" lookup, the name must equal "PAY_DATA_" exactly, case included. A null name
     * never matches.
     */
    public String getIcbcParam() {
        String value = null;
        if (payParams != null && !payParams.isEmpty()) {
            for (int i = 0; i < payParams.size(); i++) {
                UnionPayParam payParam = payParams.get(i);
                if (payParam != null && TextUtils.equals("PAY_DATA_", payParam.paramName)) {
                    value = payParam.paramValue;
                    break;
                }
            }
        }

        return value;
    }


    /**
     * Checks only easy_payment_link. payParams and orderId may still be empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(easy_payment_link);
    }

    /**
     * Must stay Serializable. Otherwise serializing a VipCardUnion with entries in payParams
     * throws NotSerializableException.
     */
    public static class UnionPayParam implements UnProguardable, Serializable {

        public String paramName;

        public String paramValue;

    }

}
