package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckThrowableAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckThrowableAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckThrowableAction(activity);
    }

    @Override
    public void call(Object o) {
        // Casts to Throwable before reporting; pass only errors here, or the cast throws.
        activity.onPayError((Throwable) o);
    }
}
