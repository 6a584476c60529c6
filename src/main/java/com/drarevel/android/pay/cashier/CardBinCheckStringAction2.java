package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CardBinCheckStringAction2 implements Action1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckStringAction2(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CardBinCheckActivity activity) {
        return new CardBinCheckStringAction2(activity);
    }

    @Override
    public void call(Object o) {
        // A non-String element throws ClassCastException; null passes the cast and reaches the
        // activity unchanged.
        CardBinCheckActivity.showStringResult(activity, (String) o);
    }
}
