/*
 * Gives every OnWebClientListener event an empty default, so a subclass overrides only the
 * callbacks it needs.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/** An OnWebClientListener that does nothing; subclasses override the events they need. */
public abstract class AbsOnWebClientListener implements OnWebClientListener {

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // Cancels the load on any SSL error by default; a subclass must override this to let such
        // a page load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }
}
