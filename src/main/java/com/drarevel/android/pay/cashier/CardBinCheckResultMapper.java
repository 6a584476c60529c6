package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;

import rx.functions.Func1;

/**
 * Raw Func1 that casts its input to CardBinCheckResultWrapper; any other element type throws
 * ClassCastException at runtime.
 */
public final class CardBinCheckResultMapper implements Func1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckResultMapper(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CardBinCheckActivity activity) {
        return new CardBinCheckResultMapper(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.confirmPromotion((CardBinCheckResultWrapper) o);
    }
}
