// Stand-in for the Tenpay one-click-pay SDK (com.tenpay.android.oneclickpay), which no registry serves: payment, so a plain stand-in: every call reports a failure (code "-1"), so nothing is paid or bound.
// Tenpay: pays an order and asks whether the user has bound a bank card.
package com.tenpay.android.oneclickpay.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tenpay {
    static final String FAILED = "-1";
    static final String MESSAGE = "财付通服务不可用";

    public static void pay(Context context, String bargainorId, String userId, String tokenId, String bankType,
            String timestamp, String sign, IPayCallback callback) {
        report(callback);
    }

    public static void queryPayBindStatus(Context context, String bargainorId, String userId, String timestamp,
            String sign, IPayCallback callback) {
        report(callback);
    }

    private static void report(final IPayCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayCallback(FAILED, MESSAGE);
            }
        });
    }
}
