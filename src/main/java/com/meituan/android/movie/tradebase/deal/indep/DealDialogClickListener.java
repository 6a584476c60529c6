package com.meituan.android.movie.tradebase.deal.indep;

import android.content.DialogInterface;

public class DealDialogClickListener implements DialogInterface.OnClickListener {

    public final MovieDealOrderConfirmationPresenter handler;

    public DealDialogClickListener(MovieDealOrderConfirmationPresenter orderPlacingHandler) {
        handler = orderPlacingHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every button, whatever its index, finishes through the confirmation presenter.
        handler.finish();
    }
}
