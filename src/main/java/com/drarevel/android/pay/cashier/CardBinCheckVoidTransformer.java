package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckVoidTransformer implements Func1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckVoidTransformer(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CardBinCheckActivity activity) {
        return new CardBinCheckVoidTransformer(activity);
    }

    @Override
    public Object call(Object o) {
        // Delegates to transformVoid; the Void argument is null by type, so only the activity
        // drives the result.
        return CardBinCheckActivity.transformVoid(activity, (Void) o);
    }
}
