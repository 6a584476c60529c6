package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

public final class WebPayCancelClickListener implements DialogInterface.OnClickListener {

    public final WebPayActivity activity;
    public final String url;

    /**
     * The URL is fixed when the dialog is built; pressing the button reports a load error for that
     * URL through onRetryCancel.
     */
    public WebPayCancelClickListener(WebPayActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static DialogInterface.OnClickListener create(WebPayActivity activity, String url) {
        return new WebPayCancelClickListener(activity, url);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPayActivity.onRetryCancel(activity, url, dialog, which);
    }
}
