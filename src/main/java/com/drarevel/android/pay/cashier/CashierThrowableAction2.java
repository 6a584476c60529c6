package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierThrowableAction2 implements Action1 {

    public final CashierActivity activity;

    public CashierThrowableAction2(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierThrowableAction2(activity);
    }

    @Override
    public void call(Object o) {
        // Casts to Throwable, so subscribe this only as an error handler or the cast fails.
        activity.showLoadError((Throwable) o);
    }
}
