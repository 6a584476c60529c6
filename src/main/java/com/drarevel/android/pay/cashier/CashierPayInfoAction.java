package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.PayInfoWrapper;

import rx.functions.Action1;

public final class CashierPayInfoAction implements Action1 {

    public final CashierActivity activity;

    public CashierPayInfoAction(CashierActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CashierActivity activity) {
        return new CashierPayInfoAction(activity);
    }

    @Override
    public void call(Object o) {
        // Input must be a PayInfoWrapper; other types throw ClassCastException, while null passes
        // through to showPayInfo.
        activity.showPayInfo((PayInfoWrapper) o);
    }
}
