package com.meituan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        setupSettings();
    }

    /**
     * Called from the constructor and final, so a subclass cannot override it and run code before
     * its own fields are set.
     */
    public final void setupSettings() {
        removeLegacyJavascriptInterface();
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
    }

    // JS 接口只在 API 17 及以上注册
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.addJavascriptInterface(object, name);
        }
    }

    @SuppressLint("NewApi")
    public final void removeLegacyJavascriptInterface() {
        // removeJavascriptInterface exists from API 11 on. From API 17 on these names are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
