package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckPayResultMapper implements Func1 {

    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final CardBinCheckPayResultMapper INSTANCE = new CardBinCheckPayResultMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return CardBinCheckActivity.mapPayResult((PayHelper.PayResult) o);
    }
}
