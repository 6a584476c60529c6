package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckPayResultAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckPayResultAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckPayResultAction(activity);
    }

    @Override
    public void call(Object o) {
        // Goes through the static helper with the activity passed explicitly; the input must be a
        // PayResult.
        activity.finishWithSuccess();
    }
}
