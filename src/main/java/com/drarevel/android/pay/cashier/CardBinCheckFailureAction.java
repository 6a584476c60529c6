package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckFailureAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckFailureAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckFailureAction(activity);
    }

    @Override
    public void call(Object o) {
        // Shows the error through showCardBinCheckError, unlike CardBinCheckErrorAction, which
        // calls showLoadError.
        activity.onCardBinCheckFailed((Throwable) o);
    }
}
