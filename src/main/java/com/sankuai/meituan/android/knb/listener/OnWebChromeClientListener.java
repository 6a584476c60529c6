package com.sankuai.meituan.android.knb.listener;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** The page's requests the container hands on: file choosers and console messages. */
public interface OnWebChromeClientListener {
    /** A file input (API 21+); true when the listener answers filePathCallback. */
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params);

    /** A console line of the page; true when the listener consumed it. */
    boolean onConsoleMessage(ConsoleMessage message);

    /** A file input on older web views; true when the listener answers uploadMsg. */
    boolean onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
