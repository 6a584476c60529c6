package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;

import rx.functions.Action1;

public final class CashierSubmitResultAction implements Action1 {

    public final CashierActivity activity;

    public CashierSubmitResultAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierSubmitResultAction(activity);
    }

    @Override
    public void call(Object o) {
        // Consumes the same SubmitPayResultWrapper type that CashierSubmitResultMapper maps; this
        // variant only hands it to the activity.
        activity.handleSubmitResult((SubmitPayResultWrapper) o);
    }
}
