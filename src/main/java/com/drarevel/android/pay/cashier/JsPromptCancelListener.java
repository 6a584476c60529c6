/*
 * Dialog click listener for the Cancel button of a JavaScript prompt dialog: it hands its
 * JsPromptResult to WebPayChromeClient.cancelPrompt, which cancels the result, so the page's
 * prompt call gets no value and the page resumes.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class JsPromptCancelListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;

    public JsPromptCancelListener(JsPromptResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(JsPromptResult result) {
        return new JsPromptCancelListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.WebPayChromeClient.cancelPrompt(result, dialog, which);
    }
}
