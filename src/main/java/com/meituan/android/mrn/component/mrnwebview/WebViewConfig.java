/*
 * A hook the host implements to set up each WebView through configWebView.
 */
package com.meituan.android.mrn.component.mrnwebview;

import android.webkit.WebView;

/** The host's setup of each web view an MRN page creates. */
public interface WebViewConfig {
    void configWebView(WebView webView);
}
