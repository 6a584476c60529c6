/*
 * Dialog dismiss listener that forwards the dismissed dialog, together with its held
 * CashierActivity, to the static CashierActivity.onTimeoutDialogDismiss, so one static handler can
 * act on the right activity instance whenever the dialog closes.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

public final class CashierDismissListener implements DialogInterface.OnDismissListener {
    public final CashierActivity activity;

    public CashierDismissListener(CashierActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(CashierActivity activity) {
        return new CashierDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CashierActivity.onTimeoutDialogDismiss(activity, dialog);
    }
}
