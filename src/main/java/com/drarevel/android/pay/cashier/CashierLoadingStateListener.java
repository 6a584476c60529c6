package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.view.LoadingLayoutBase;

public final class CashierLoadingStateListener implements LoadingLayoutBase.OnErrorClickListener {

    public final CashierActivity activity;

    public CashierLoadingStateListener(CashierActivity activity) {
        this.activity = activity;
    }

    public static LoadingLayoutBase.OnErrorClickListener create(CashierActivity activity) {
        return new CashierLoadingStateListener(activity);
    }

    @Override
    public void onClick(LoadingLayoutBase source) {
        // The clicked loading layout is forwarded, so retryLoad receives the layout whose error
        // state was tapped.
        CashierActivity.retryLoad(activity, source);
    }
}
