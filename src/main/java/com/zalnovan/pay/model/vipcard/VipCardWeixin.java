/*
 * WeChat pay values for a member card order plus its order id, in one flat Serializable object so
 * it can be put whole into an Intent or Bundle.
 */
package com.zalnovan.pay.model.vipcard;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * WeChat pay parameters of a member card order. "package" is a Java keyword, so its key is read
 * into packageX.
 */
public class VipCardWeixin implements UnProguardable, Serializable {
    private String orderId;
    private String appid;
    private String timestamp;
    private String partnerid;
    private String sign;
    private String noncestr;
    private String prepayid;
    /**
     * The other fields carry no annotation, so their names must equal the JSON keys for Gson to
     * fill them.
     */
    @SerializedName("package")
    private String packageX;

    public String getOrderId() {
        return orderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getSign() {
        return sign;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }
}
