package com.zalnovan.pay.wx;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 微信支付数据封装类
 */

public class YPWXPayCertificate implements WXPayInfo, UnProguardable {
    /**
     * 公众账号ID
     */
    public String appid;
    /**
     * 商家ID
     */
    public String partnerid;
    /**
     * 交易明细信息
     */
    public String prepayid;
    /**
     * 内部参数拼接
     */
    public String packageValue;
    /**
     * 随机数
     */
    public String noncestr;

    /**
     * 时间戳
     */
    public String timestamp;
    /**
     * 签名
     */
    public String sign;

    /**
     * Getters return fields as parsed, so a missing field reaches PayReq as null.
     */
    @Override
    public String getAppId() {
        return appid;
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
        return noncestr;
    }

    @Override
    public String getPrepayid() {
        return prepayid;
    }

    @Override
    public String getPackageValue() {
        // Null or empty falls back to "Sign=WXPay", the fixed package value of the WeChat app pay
        // request.
        return !TextUtils.isEmpty(packageValue) ? packageValue : "Sign=WXPay";
    }
}
