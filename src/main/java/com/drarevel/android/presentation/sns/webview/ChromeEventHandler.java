package com.drarevel.android.presentation.sns.webview;

import android.webkit.WebChromeClient;

/**
 * Base implementation of {@link android.webkit.WebChromeClient}
 *
 * @see ContentWebView#addChromeListener
 * @see android.webkit.WebChromeClient
 */
public class ChromeEventHandler extends WebChromeClient {
}
