package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckErrorLogAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckErrorLogAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckErrorLogAction(activity);
    }

    @Override
    public void call(Object o) {
        // Sends the error to the static handleThrowable, not the instance method reportError used
        // by CardBinCheckThrowableAction.
        CardBinCheckActivity.handleThrowable(activity, (Throwable) o);
    }
}
