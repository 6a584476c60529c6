/*
 * Dialog click listener that confirms its JsResult through WebPayChromeClient.confirmDialog;
 * WebPayActivity attaches it to the OK button of confirm dialogs and to both buttons of alert
 * dialogs, so an alert always ends confirmed.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultConfirmListener(JsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(JsResult result) {
        return new JsResultConfirmListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.WebPayChromeClient.confirmDialog(result, dialog, which);
    }
}
