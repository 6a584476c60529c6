package com.drarevel.account.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * 安全的WebView，移除系统默认注入的 JS 接口
 *
 */

 public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        configureSettings();
    }

    /**
     * The injected bridges are removed during construction, before any page can load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        removeSearchBoxBridge();
        // Local files cannot be loaded into this view.
        getSettings().setAllowFileAccess(false);// 将自己的File设置为不可访问
        getSettings().setSavePassword(false);
        getSettings().setJavaScriptEnabled(true);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Below API 17, interfaces are silently dropped. From 17 on, only methods annotated with
        // @JavascriptInterface are exposed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.addJavascriptInterface(object, name);
        }
    }

    /**
     * Remove the searchBoxJavaBridge_ for versions earlier than the JellyBean
     * MR1 release.
     */
    @SuppressLint("NewApi")
    public final void removeSearchBoxBridge() {
        // This only runs on API 11 to 16, the releases that inject this bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            removeJavascriptInterface("searchBoxJavaBridge_");
    }

}
