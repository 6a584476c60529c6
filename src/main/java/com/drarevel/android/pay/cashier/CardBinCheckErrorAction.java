package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckErrorAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckErrorAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        // Casts to Throwable, so subscribe this only as an error consumer or the cast fails.
        activity.onLoadInfoFailed((Throwable) o);
    }
}
