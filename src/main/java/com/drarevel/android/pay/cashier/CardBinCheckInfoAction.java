package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.CardBinCheckInfoWrapper;

import rx.functions.Action1;

public final class CardBinCheckInfoAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckInfoAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckInfoAction(activity);
    }

    @Override
    public void call(Object o) {
        // Input must be a CardBinCheckInfoWrapper, not the CardBinCheckResultWrapper handled by
        // CardBinCheckResultAction2.
        activity.showCardBinCheckInfo((CardBinCheckInfoWrapper) o);
    }
}
