/*
 * Dialog click listener for the OK button of a JavaScript prompt dialog; it keeps the
 * JsPromptResult and the dialog's EditText, and WebPayChromeClient.confirmPrompt confirms the
 * result with the text read at click time, so edits up to the click reach the page.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText text;

    public JsPromptConfirmListener(JsPromptResult result, EditText text) {
        this.result = result;
        this.text = text;
    }

    public static DialogInterface.OnClickListener create(JsPromptResult result, EditText text) {
        return new JsPromptConfirmListener(result, text);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.WebPayChromeClient.confirmPrompt(result, text, dialog, which);
    }
}
