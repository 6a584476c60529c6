package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

public final class WebPayReloadClickListener implements DialogInterface.OnClickListener {

    public final WebPayActivity activity;
    public final String url;

    /**
     * Captures the URL when the dialog is built, so the click uses that URL, not any later one.
     */
    public WebPayReloadClickListener(WebPayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static DialogInterface.OnClickListener create(WebPayActivity activity, String url) {
        return new WebPayReloadClickListener(activity, url);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are forwarded to onRetryClick exactly as received.
        WebPayActivity.onRetryClick(activity, url, dialog, which);
    }
}
