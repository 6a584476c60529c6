package com.drarevel.android.pay.cashier;

import rx.functions.Func1;

public final class CashierStringMapper implements Func1 {

    public final CashierActivity activity;

    public CashierStringMapper(CashierActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CashierActivity activity) {
        return new CashierStringMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // Maps each String to whatever queryOrder returns; a non-String input throws
        // ClassCastException.
        return CashierActivity.queryOrder(activity, (String) o);
    }
}
