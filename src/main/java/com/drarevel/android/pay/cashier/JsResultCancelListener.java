/*
 * Dialog click listener for the Cancel button of a JavaScript confirm dialog:
 * WebPayChromeClient.cancelDialog cancels its JsResult, so the page's confirm call returns false
 * and the page's script continues.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultCancelListener(JsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(JsResult result) {
        return new JsResultCancelListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.WebPayChromeClient.cancelDialog(result, dialog, which);
    }
}
