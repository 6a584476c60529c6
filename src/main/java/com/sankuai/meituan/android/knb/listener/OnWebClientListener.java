/*
 * Declares the page-lifecycle callbacks; AbsOnWebClientListener gives them defaults that cancel
 * SSL errors and let every URL load.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/** Page events of the KNB web container. */
public interface OnWebClientListener {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * The listener decides through handler whether the load proceeds or is cancelled.
     */
    void onReceivedSslError(SslErrorHandler handler, SslError error);

    /** True when the host handles the URL itself and the container must not load it. */
    boolean shouldOverrideUrlLoading(String url);
}
