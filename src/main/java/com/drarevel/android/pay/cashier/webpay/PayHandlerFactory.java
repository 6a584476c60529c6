package com.drarevel.android.pay.cashier.webpay;

import android.content.Context;

import androidx.annotation.NonNull;

public final class PayHandlerFactory {
    @NonNull
    public static PayHandler create(Context context, PayResultCallback callback, String tradeNum, int payChannel) {
        switch (payChannel) {
            // These case numbers must match each handler's getPayChannel().
            case 13:
                return new CcbPayHandler(context, callback, tradeNum);
            case 9:
                return new CashierLandingHandler(context, callback, tradeNum);
            default:
                return new BasePayHandler(context, callback, tradeNum) {
                    @Override
                    public int getPayChannel() {
                        return 0;
                    }

                    @Override
                    public boolean handleUrl(String url) {
                        return false;
                    }
                };
        }
    }
}
