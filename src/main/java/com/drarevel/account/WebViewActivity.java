package com.drarevel.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.drarevel.account.view.SafeWebView;

public class WebViewActivity extends BaseActivity {

    public String url;
    public SafeWebView webView;

    public ViewGroup container;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.movie_icon_back);
        View root = LayoutInflater.from(this).inflate(R.layout.movie_webview_layout, null);
        setContentView(root);

        url = getIntent().getStringExtra("url");
        // A missing or empty url closes the screen before any WebView exists, so onDestroy finds
        // webView null.
        if (TextUtils.isEmpty(url)){
            finish();
            return;
        }
        container = (ViewGroup) findViewById(R.id.root);
        webView = new SafeWebView(this);
        container.addView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are removed before destroy, and the field is cleared so a repeated call skips
        // this block.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
