/*
 * Stateless RxJava Func1, shared through INSTANCE, that casts its input to
 * CardBinCheckActivity.CardBinValidation and returns whatever
 * CardBinCheckActivity.validationResult gives for it.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckResultFunc implements Func1 {
    public static final CardBinCheckResultFunc INSTANCE = new CardBinCheckResultFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return CardBinCheckActivity.validationResult((CardBinCheckActivity.CardBinValidation) value);
    }
}
