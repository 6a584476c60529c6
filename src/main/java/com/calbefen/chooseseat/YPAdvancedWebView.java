/*
 * WebView subclass that adds only a teardown method; its three constructors pass straight through
 * to WebView.
 */
package com.calbefen.chooseseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The web view showing a venue's seat-area map; onDestroy releases it when the page goes away.
 */
public class YPAdvancedWebView extends WebView {

    public YPAdvancedWebView(Context context) {
        super(context);
    }

    public YPAdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YPAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stops loading, detaches the view from its parent and frees the web view.
     */
    public void onDestroy() {
        // The view leaves its parent before destroy, so it is out of the hierarchy when freed; no
        // WebView method may be called on it after onDestroy.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
