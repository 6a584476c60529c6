/*
 * RxJava Action1 that casts each emitted value to Throwable and calls handlePayFailure on its held
 * CashierActivity, so it fits the error callback of a subscription; it returns nothing.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierErrorLogAction implements Action1 {
    public final CashierActivity activity;

    public CashierErrorLogAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierErrorLogAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.handlePayFailure((Throwable) value);
    }
}
