package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CardBinCheckVoidMapper implements Func1 {

    public final CardBinCheckActivity activity;

    public CardBinCheckVoidMapper(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CardBinCheckActivity activity) {
        return new CardBinCheckVoidMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // Void input is always null by type; the output is whatever mapVoid builds for the
        // activity.
        return CardBinCheckActivity.mapVoid(activity, (Void) o);
    }
}
