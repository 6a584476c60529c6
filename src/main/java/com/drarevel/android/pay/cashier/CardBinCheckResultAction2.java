package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;

import rx.functions.Action1;

public final class CardBinCheckResultAction2 implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckResultAction2(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckResultAction2(activity);
    }

    @Override
    public void call(Object o) {
        // Unlike CardBinCheckResultMapper, this calls the activity's instance method and returns
        // nothing, so it only consumes results.
        activity.onCardBinChecked((CardBinCheckResultWrapper) o);
    }

}
