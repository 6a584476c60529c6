package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;

import rx.functions.Func1;

public final class CashierSubmitResultMapper implements Func1 {

    public final CashierActivity activity;

    public CashierSubmitResultMapper(CashierActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(CashierActivity activity) {
        return new CashierSubmitResultMapper(activity);
    }

    @Override
    public Object call(Object o) {
        // Maps each submit result through promptPromotionFor; the input must be a
        // SubmitPayResultWrapper or the cast throws.
        return activity.promptPromotion((SubmitPayResultWrapper) o);
    }
}
