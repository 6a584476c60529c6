/*
 * Adds shared page behaviour to a ContentWebView. A scheme-check page listener keeps the WebView
 * from loading any url that is not http or https.
 */
package com.drarevel.android.presentation.sns.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * a tool for some common behaviours
 */
public class WebViewBinder {

    /**
     * Attaches a scheme check listener to the web view.
     *
     * @param webView the web view to bind; it is returned as is
     */
    public static ContentWebView bindActivityListener(Activity activity, ContentWebView webView) {

        webView.addPageListener(new SchemeCheckListener(activity));

        return webView;
    }

    /**
     * Stops loading of urls whose scheme is not http or https.
     */
    private static class SchemeCheckListener extends PageEventListener {
        /**
         * The url's scheme is lowercased before the lookup, so these entries must stay lowercase.
         */
        private final List<String> allowedSchemes = new ArrayList<String>(Arrays.asList("http", "https"));

        private WeakReference<Activity> activityRef;

        public SchemeCheckListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        /**
         * Returning false lets the WebView load the url; returning true stops loading. "HTTPS"
         * passes, while a "tel:" url is stopped.
         */
        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {

            Uri uri = Uri.parse(url);
            boolean allowProcess;
            allowProcess = allowedSchemes.contains(uri.getScheme().toLowerCase());

            if (allowProcess) {

                return false;
            }
            activityRef.get();

            return true;
        }
    }
}
