/*
 * RxJava Action1 holding one CardBinCheckActivity that casts each emitted value to
 * CardBinCheckActivity.CardBinValidation and passes it, together with that activity, to
 * CardBinCheckActivity.handleValidation; it returns nothing, so it fits a subscribe callback.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckResultAction implements Action1 {
    public final CardBinCheckActivity activity;

    public CardBinCheckResultAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckResultAction(activity);
    }

    @Override
    public void call(Object value) {
        CardBinCheckActivity.handleValidation(activity, (CardBinCheckActivity.CardBinValidation) value);
    }
}
