/*
 * Dialog click listener for the OK button of the SSL error dialog; it keeps the
 * WebPayWebViewClient and the SslError so the static WebPayWebViewClient.showSslErrorDialog can
 * reach the activity's pay handler and the certificate's URL.
 */
package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;
import android.net.http.SslError;

public final class SslErrorProceedListener implements DialogInterface.OnClickListener {
    public final WebPayActivity.WebPayWebViewClient client;
    public final SslError sslError;

    public SslErrorProceedListener(WebPayActivity.WebPayWebViewClient client,
                                   SslError sslError) {
        this.client = client;
        this.sslError = sslError;
    }

    public static DialogInterface.OnClickListener create(WebPayActivity.WebPayWebViewClient client, SslError error) {
        return new SslErrorProceedListener(client, error);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog and reports a failure naming the error's URL to the pay handler;
        // the page itself is never loaded.
        WebPayActivity.WebPayWebViewClient.showSslErrorDialog(client, sslError, dialog, which);
    }
}
