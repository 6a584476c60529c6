/*
 * Base class for page-load callbacks that ContentWebView passes on. Every method does nothing, and
 * shouldOverrideUrl returns false, so a subclass overrides only what it needs. The WebView then
 * goes on loading unless a listener claims the url.
 */
package com.drarevel.android.presentation.sns.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class PageEventListener {

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public boolean shouldOverrideUrl(WebView view, String url) {

        return false;
    }
}
