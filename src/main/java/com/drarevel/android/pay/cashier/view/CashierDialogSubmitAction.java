package com.drarevel.android.pay.cashier.view;

import rx.functions.Action1;

/**
 * Rx action that passes each throttled submit click to CashierConfirmDialog.onSubmit.
 */
public final class CashierDialogSubmitAction implements Action1 {

	public final CashierConfirmDialog dialog;

	public CashierDialogSubmitAction(CashierConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public static Action1 create(CashierConfirmDialog dialog) {
		return new CashierDialogSubmitAction(dialog);
	}

	@Override
	public void call(Object o) {
		// ViewClickObservable only emits null, and casting null to Void cannot fail.
		CashierConfirmDialog.onSubmit(dialog, (Void) o);
	}
}
