/*
 * RxJava Action1 that casts each emitted value to Throwable and calls handleSubmitError on its
 * held CashierActivity, so it fits the error callback of a subscription; it returns nothing.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierErrorAction implements Action1 {
    public final CashierActivity activity;

    public CashierErrorAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierErrorAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.handleSubmitError((Throwable) value);
    }
}
