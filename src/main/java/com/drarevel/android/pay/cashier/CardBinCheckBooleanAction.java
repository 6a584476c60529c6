package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckBooleanAction implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckBooleanAction(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckBooleanAction(activity);
    }

    @Override
    public void call(Object o) {
        // Casts to Boolean; a null element passes the cast and reaches handleBoolean unchanged.
        CardBinCheckActivity.handleBoolean(activity, (Boolean) o);
    }
}
