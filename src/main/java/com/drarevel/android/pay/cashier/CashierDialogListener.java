/*
 * Dialog click listener that forwards the clicked dialog and the pressed button index, together
 * with its held CashierActivity, to the static CashierActivity.onCancelDialogClick, so one static
 * handler can act on the right activity instance.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

public final class CashierDialogListener implements DialogInterface.OnClickListener {
    public final CashierActivity activity;

    public CashierDialogListener(CashierActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(CashierActivity activity) {
        return new CashierDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CashierActivity.onCancelDialogClick(activity, dialog, which);
    }
}
