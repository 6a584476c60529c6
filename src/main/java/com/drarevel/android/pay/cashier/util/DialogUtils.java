package com.drarevel.android.pay.cashier.util;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogUtils {

    public static void dismissDialog(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // ignored
        }
    }

    public static void dismissDialogInterface(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // ignored
        }
    }
}
