/*
 * RxJava Func1 bound to one CardBinCheckActivity that casts each emitted value to String and
 * returns CardBinCheckActivity.checkCardBin for that activity and string; a value that is not a
 * String fails with ClassCastException.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckFunc implements Func1 {
    public final CardBinCheckActivity activity;

    public CardBinCheckFunc(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CardBinCheckActivity activity) {
        return new CardBinCheckFunc(activity);
    }

    @Override
    public Object call(Object value) {
        return CardBinCheckActivity.checkCardBin(activity, (String) value);
    }
}
