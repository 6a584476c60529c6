package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierErrorAction2 implements Action1 {

    public final CashierActivity activity;

    public CashierErrorAction2(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierErrorAction2(activity);
    }

    @Override
    public void call(Object o) {
        // Casts to Throwable, so this belongs in an error slot, not onNext.
        activity.handlePayFailure((Throwable) o);
    }
}
