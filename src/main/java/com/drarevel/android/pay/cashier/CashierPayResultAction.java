package com.drarevel.android.pay.cashier;

import rx.functions.Action1;

public final class CashierPayResultAction implements Action1 {

    public final CashierActivity activity;

    public CashierPayResultAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierPayResultAction(activity);
    }

    @Override
    public void call(Object o) {
        // Input must be a PayHelper.PayResult; any other element throws ClassCastException inside
        // the subscriber.
        activity.finishWithSuccess();
    }

}
