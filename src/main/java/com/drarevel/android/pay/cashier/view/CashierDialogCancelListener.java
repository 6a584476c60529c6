package com.drarevel.android.pay.cashier.view;

import android.view.View;

/**
 * Listener for the close button. Cancelling runs the dialog's OnCancelListener, which a plain
 * dismiss would not.
 */
public final class CashierDialogCancelListener implements View.OnClickListener {

	public final CashierConfirmDialog dialog;

	public CashierDialogCancelListener(CashierConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(CashierConfirmDialog dialog) {
		return new CashierDialogCancelListener(dialog);
	}

	@Override
	public void onClick(View view) {
		CashierConfirmDialog.cancelDialog(dialog, view);
	}
}
