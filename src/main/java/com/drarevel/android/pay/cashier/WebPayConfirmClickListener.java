package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

public final class WebPayConfirmClickListener implements DialogInterface.OnClickListener {

    public final WebPayActivity activity;
    public final String url;

    public WebPayConfirmClickListener(WebPayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static DialogInterface.OnClickListener create(WebPayActivity activity, String url) {
        return new WebPayConfirmClickListener(activity, url);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click calls onNetErrorConfirm with the captured URL, forwarding the dialog and button
        // index unchanged.
        WebPayActivity.onNetErrorConfirm(activity, url, dialog, which);
    }
}
