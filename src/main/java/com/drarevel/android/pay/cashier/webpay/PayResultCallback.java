package com.drarevel.android.pay.cashier.webpay;

import android.content.Intent;

import com.drarevel.android.pay.cashier.model.CashierPayResult;

/**
 * content: 支付结果回调
 */

public interface PayResultCallback {
    void onPayResult(CashierPayResult result);

    /**
     * Receives intents a handler wants started, such as the VIEW intent for an mbspay URL.
     */
    void onLaunchIntent(Intent intent);
}
