package com.zalnovan.pay.model.vipcard;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * QQ 支付信息
 *
 */
public class VipCardQQ implements UnProguardable {

    public String orderId;

    public String tokenId;

    public String bargainorId;

    public String pubAcc;

    public String nonce;

    public String sig;

    public String appId;

    /**
     * Valid only when appId, bargainorId, sig and tokenId are all non-empty. orderId, pubAcc and
     * nonce are not checked.
     */
    public boolean isValid() {
        boolean isSuccess = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig);
        return isSuccess && !TextUtils.isEmpty(tokenId);
    }

}
