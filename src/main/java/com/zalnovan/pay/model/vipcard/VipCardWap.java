package com.zalnovan.pay.model.vipcard;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Wap 支付信息
 *
 */
public class VipCardWap implements UnProguardable, Serializable {

    public String easy_payment_link;

    public String orderId;

    /**
     * Both easy_payment_link and orderId must be non-empty. Null counts as empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(easy_payment_link) && !TextUtils.isEmpty(orderId);
    }

}
