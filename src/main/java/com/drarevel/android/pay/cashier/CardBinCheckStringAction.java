/*
 * RxJava Action1 holding one CardBinCheckActivity that casts each emitted value to String and
 * passes it, with that activity, to CardBinCheckActivity.showCardBinMessage; it returns nothing,
 * so it fits a subscribe callback.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckStringAction implements Action1 {
    public final CardBinCheckActivity activity;

    public CardBinCheckStringAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckStringAction(activity);
    }

    @Override
    public void call(Object value) {
        CardBinCheckActivity.showCardBinMessage(activity, (String) value);
    }
}
