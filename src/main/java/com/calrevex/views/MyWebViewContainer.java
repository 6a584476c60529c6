package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Every constructor creates the WebView, so a container inflated from a layout has one too.
 */
public class MyWebViewContainer extends FrameLayout {
    public WebView mWebView;
    public MyWebViewContainer(Context context) {
        super(context);
        init(context);
    }

    public MyWebViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWebView = new WebView(context);
        mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Renders the WebView in a software layer.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        addView(mWebView);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * Blanks the content and hides the WebView. It stays attached and is not destroyed.
     */
    public void release() {
        if (mWebView != null) {
            mWebView.loadData("", "text/html", "utf-8");
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mWebView.setVisibility(View.GONE);
        }
    }
}
