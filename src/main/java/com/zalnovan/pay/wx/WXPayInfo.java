/*
 * Getter-only contract for the seven WeChat pay values, with package exposed as getPackageValue.
 */
package com.zalnovan.pay.wx;

/**
 * The fields of a WeChat pay request (PayReq).
 */
public interface WXPayInfo {
    String getAppId();

    String getTimestamp();

    String getPartnerid();

    String getSign();

    String getNoncestr();

    String getPrepayid();

    String getPackageValue();
}
