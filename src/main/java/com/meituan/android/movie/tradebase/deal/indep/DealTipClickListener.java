/*
 * Dialog button handler that holds the confirmation presenter. Whichever button is pressed, it
 * dismisses the dialog first and then asks the presenter to finish, so the dialog is gone before
 * the screen closes.
 */
package com.meituan.android.movie.tradebase.deal.indep;

import android.content.DialogInterface;

/**
 * Button of the deal-tip dialog: the tip blocks the order, so acknowledging it closes the dialog
 * and the confirmation screen.
 */
public class DealTipClickListener implements DialogInterface.OnClickListener {

    public final MovieDealOrderConfirmationPresenter presenter;

    public DealTipClickListener(MovieDealOrderConfirmationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.finish();
    }
}
