/*
 * RxJava Action1 that ignores the emitted value and calls finishWithSuccess on its held
 * CashierActivity, so any emission, including null or one of any type, triggers the same call.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierPayHelperAction implements Action1 {
    public final CashierActivity activity;

    public CashierPayHelperAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierPayHelperAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.finishWithSuccess();
    }
}
