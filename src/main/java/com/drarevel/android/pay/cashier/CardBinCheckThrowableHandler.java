package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckThrowableHandler implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckThrowableHandler(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckThrowableHandler(activity);
    }

    @Override
    public void call(Object o) {
        // Uses the static logThrowable, distinct from handleThrowable and reportError used by the
        // other error actions.
        CardBinCheckActivity.logThrowable(activity, (Throwable) o);
    }
}
