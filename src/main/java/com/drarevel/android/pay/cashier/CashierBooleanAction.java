/*
 * RxJava Action1 holding one CashierActivity that casts each emitted value to Boolean and passes
 * it, together with that activity, to CashierActivity.setTimeExpired; it returns nothing, so it
 * fits a subscribe callback.
 */
package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierBooleanAction implements Action1 {
    public final CashierActivity activity;

    public CashierBooleanAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        CashierActivity.setTimeExpired(activity, (Boolean) value);
    }
}
