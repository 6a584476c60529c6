package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CashierVoidMapper implements Func1 {

    public final CashierActivity activity;

    public CashierVoidMapper(CashierActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CashierActivity activity) {
        return new CashierVoidMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // The Void input can only be null, so the mapped value comes from hasPayInfo, not the
        // signal.
        return CashierActivity.hasPayInfo(activity, (Void) o);
    }
}
