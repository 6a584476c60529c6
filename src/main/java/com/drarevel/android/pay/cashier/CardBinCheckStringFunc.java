/*
 * RxJava Func1 bound to one CardBinCheckActivity that casts each emitted value to String and
 * returns CardBinCheckActivity.validateCardBin for that activity and string, so a stream of
 * strings becomes a stream of its results.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckStringFunc implements Func1 {
    public final CardBinCheckActivity activity;

    public CardBinCheckStringFunc(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CardBinCheckActivity activity) {
        return new CardBinCheckStringFunc(activity);
    }

    @Override
    public Object call(Object value) {
        return CardBinCheckActivity.validateCardBin(activity, (String) value);
    }
}
