package com.calrevex.pay.model;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 支付参数
 */
public class PayQQParams implements UnProguardable {

    /**
     * Field names are the JSON keys, including the camel-case bargainorId and pubAcc.
     */
    public String app_id;

    public String nonce;

    public String sign;

    public String timestamp;

    public String token_id;

    public String bargainorId;

    public String pubAcc;

}
