package com.calrevex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import unnamed.PayRequestParams;

/**
 * 支付参数
 */
public class PayParams implements PayRequestParams, UnProguardable {

    /**
     * Field names are the JSON keys, so renaming a field changes what is parsed.
     */
    public String app_id;

    public String timestamp;

    public String nonce;

    public String partnerid;

    public String sign;

    public String prepayid;

    /**
     * "package" is a Java keyword, so the key is mapped onto package_msg.
     */
    @SerializedName("package")
    public String package_msg;

    @Override
    public String getAppId() {
        return app_id;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String getPartnerid() {
        return partnerid;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getNoncestr() {
        // The interface calls it noncestr, but the JSON key is nonce.
        return nonce;
    }

    @Override
    public String getPrepayid() {
        return prepayid;
    }


    @Override
    public String getPackageValue() {
        return package_msg;
    }
}
