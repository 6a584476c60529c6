package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CashierVoidTransformer implements Func1 {

    public final CashierActivity activity;

    public CashierVoidTransformer(CashierActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CashierActivity activity) {
        return new CashierVoidTransformer(activity);
    }

    @Override
    public Object call(Object o) {
        // Turns each Void trigger into whatever requestPay returns; the null input carries no
        // data.
        return CashierActivity.requestPay(activity, (Void) o);
    }
}
