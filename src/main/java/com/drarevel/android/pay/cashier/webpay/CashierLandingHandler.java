package com.drarevel.android.pay.cashier.webpay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drarevel.android.pay.cashier.model.CashierPayResult;

/**
 * 和cashier约定的支付结果通知
 */

public class CashierLandingHandler extends BasePayHandler {

    public CashierLandingHandler(Context context, PayResultCallback callback, String tradeNum) {
        super(context, callback, tradeNum);
    }

    @Override
    public int getPayChannel() {
        return 9;
    }

    @Override
    public boolean handleUrl(String url) {
        Uri parse = Uri.parse(url);
        String path = parse.getPath();
        // Only URLs whose path ends with /maoyancashier/landing are consumed here. Any other URL
        // returns false so the caller can handle it.
        if (!TextUtils.isEmpty(path) && path.endsWith("/maoyancashier/landing")) {
            String tradeNum = parse.getQueryParameter("payNo");
            String result = parse.getQueryParameter("result");
            // Switching on a null String throws NullPointerException, so a missing result becomes
            // "". buildResult then maps it to failure (code 1).
            if (result == null) {
                result = "";
            }
            // A missing or empty payNo falls back to the trade number given at construction.
            CashierPayResult payResult = buildResult(tradeNum, result, "");
            callback.onPayResult(payResult);
            return true;
        }
        return false;
    }
}
