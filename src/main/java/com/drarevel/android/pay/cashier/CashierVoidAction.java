package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierVoidAction implements Action1 {

    public final CashierActivity activity;

    public CashierVoidAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierVoidAction(activity);
    }

    @Override
    public void call(Object o) {
        // Void's only value is null, so the element acts purely as a trigger and carries no data.
        CashierActivity.showSubmitting(activity, (Void) o);
    }
}
