package com.drarevel.android.pay.cashier.exception;

import android.content.DialogInterface;

/**
 * Stateless click listener, so one shared instance serves every dialog.
 */
public final class DialogDismissOnClick implements DialogInterface.OnClickListener {
    public static final DialogDismissOnClick INSTANCE = new DialogDismissOnClick();

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; any button just closes the dialog.
        ErrorDialogHelper.dismissDialog(dialog, which);
    }
}
