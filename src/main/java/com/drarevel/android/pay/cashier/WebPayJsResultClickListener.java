package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class WebPayJsResultClickListener implements DialogInterface.OnClickListener {

    /**
     * Keeps no activity reference; only the JsResult is passed on, since the page's dialog stays
     * pending until it is confirmed or cancelled.
     */
    public final JsResult result;

    public WebPayJsResultClickListener(JsResult result) {
        this.result = result;
    }

    public static DialogInterface.OnClickListener create(JsResult result) {
        return new WebPayJsResultClickListener(result);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.WebPayChromeClient.confirmAlert(result, dialog, which);
    }
}
