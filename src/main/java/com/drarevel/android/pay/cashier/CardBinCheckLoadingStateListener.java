package com.drarevel.android.pay.cashier;

import com.drarevel.android.pay.cashier.view.LoadingLayoutBase;

public final class CardBinCheckLoadingStateListener implements LoadingLayoutBase.OnErrorClickListener {

    public final CardBinCheckActivity activity;

    public CardBinCheckLoadingStateListener(CardBinCheckActivity activity) {
        this.activity = activity;
    }

    public static LoadingLayoutBase.OnErrorClickListener create(CardBinCheckActivity activity) {
        return new CardBinCheckLoadingStateListener(activity);
    }

    @Override
    public void onClick(LoadingLayoutBase source) {
        // Forwards the clicked layout with the activity to retryLoad, mirroring
        // CashierLoadingStateListener but for CardBinCheckActivity.
        CardBinCheckActivity.retryLoad(activity, source);
    }
}
