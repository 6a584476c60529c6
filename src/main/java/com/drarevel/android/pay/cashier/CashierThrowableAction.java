/*
 * RxJava Action1 that casts each emitted value to Throwable and passes it, with its held
 * CashierActivity, to the static CashierActivity.reportPayDetailError; it fits the error callback
 * of a subscription.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierThrowableAction implements Action1 {
    public final CashierActivity activity;

    public CashierThrowableAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierThrowableAction(activity);
    }

    @Override
    public void call(Object value) {
        CashierActivity.reportPayDetailError(activity, (Throwable) value);
    }
}
