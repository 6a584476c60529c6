/*
 * Stateless RxJava Func1 that casts its input to CardBinCheckActivity.CardBinValidation and
 * returns CardBinCheckActivity.cardBinOf of it; every caller shares the single INSTANCE.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckBinFunc implements Func1 {
    public static final CardBinCheckBinFunc INSTANCE = new CardBinCheckBinFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return CardBinCheckActivity.cardBinOf((CardBinCheckActivity.CardBinValidation) value);
    }
}
