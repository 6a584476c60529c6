package com.drarevel.android.presentation.sns;

import android.app.Activity;
import android.util.Log;
import android.webkit.ConsoleMessage;

import com.drarevel.android.presentation.sns.webview.ChromeEventHandler;
import com.drarevel.android.presentation.sns.webview.ContentWebView;
import com.drarevel.android.presentation.sns.webview.WebViewBinder;
import com.drarevel.android.presentation.sns.webview.bridge.SnsWebViewBridge;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;

import rx.functions.Action1;

public class WebViewController implements Action1<String> {
    public IEnvironment environment;
    public SnsWebViewBridge bridge;
    public ContentWebView webView;

    public WebViewController(Activity activity) {
        environment = ProviderLoader.load(activity.getApplicationContext(),
                IEnvironment.class);
        setupWebView(activity);
    }

    public final void setupWebView(Activity activity) {
        webView = new ContentWebView(activity);
        bridge = new SnsWebViewBridge(activity, webView);
        webView.getSettings().setAllowFileAccess(true);
        WebViewBinder.bindActivityListener(activity, webView);
        if (environment.isDebug()) {
            webView.addChromeListener(new ChromeEventHandler() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Log.d("MyApplication", consoleMessage.message() + " -- From line "
                            + consoleMessage.lineNumber() + "" + consoleMessage.sourceId());
                    return true;
                }
            });
        }
        webView.addJavascriptInterface(bridge, "");
    }

    public void release() {
        webView.removeAllViews();
        webView.destroy();
        bridge.releaseAudioFocus();
    }

    public void pause() {
        webView.onPause();
        bridge.releaseAudioFocus();
    }

    public void resume() {
        webView.onResume();
    }

    @Override
    public void call(String htmlContent) {
        webView.loadDataWithBaseURL("http://m.site.example", htmlContent, null, "UTF-8", "http://m.site.example");
    }

    public ContentWebView getWebView() {
        return webView;
    }
}
