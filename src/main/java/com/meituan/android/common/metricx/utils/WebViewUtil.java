/*
 * Reports the package that provides the system WebView, and its version name. Both accessors share
 * one lookup and return "" when it fails or yields nothing.
 */
package com.meituan.android.common.metricx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

/** The system WebView's package and version. */
public final class WebViewUtil {

    private WebViewUtil() {
    }

    private static PackageInfo webViewPackage() {
        try {
            // Any throwable from the platform call becomes null, which the accessors turn into "".
            return WebView.getCurrentWebViewPackage();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getChromeVersion(Context context) {
        PackageInfo info = webViewPackage();
        return info != null ? info.versionName : "";
    }

    public static String getWebViewPackageName(Context context) {
        PackageInfo info = webViewPackage();
        return info != null ? info.packageName : "";
    }
}
