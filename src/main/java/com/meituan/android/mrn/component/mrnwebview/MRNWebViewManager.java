package com.meituan.android.mrn.component.mrnwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.ContentSizeChangeEvent;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.scroll.OnScrollDispatchHelper;
import com.facebook.react.views.scroll.ScrollEvent;
import com.facebook.react.views.scroll.ScrollEventType;
import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.android.cipstorage.StorageFiles;
import com.meituan.android.mrn.component.mrnwebview.events.ShouldStartLoadEvent;
import com.meituan.android.mrn.event.listeners.WebViewEventListeners;
import com.meituan.android.mrn.util.UriDataLoader;
import com.meituan.dio.easy.EasyFile;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = MRNWebViewManager.REACT_CLASS)
public class MRNWebViewManager extends SimpleViewManager<MRNWebViewManager.WebViewContainer> {

    public static final String REACT_CLASS = "MRNWebView";

    public static final String KEY_CIPS = "MRNWebViewManager";

    public static final String JAVASCRIPT_INTERFACE = "MRNWebView";
    public static final String HTTP_METHOD_POST = "POST";

    public static final String HTML_MIME_TYPE = "text/html";
    public static final String HTML_ENCODING = "UTF-8";

    public static final String BLANK_URL = "about:blank";

    /**
     * These IDs must match getCommandsMap and receiveCommand.
     */
    public static final int COMMAND_GO_BACK = 1;
    public static final int COMMAND_GO_FORWARD = 2;
    public static final int COMMAND_RELOAD = 3;
    public static final int COMMAND_STOP_LOADING = 4;
    public static final int COMMAND_POST_MESSAGE = 5;
    public static final int COMMAND_INJECT_JAVASCRIPT = 6;
    public static final int COMMAND_LOAD_URL = 7;
    public static final int COMMAND_FOCUS = 8;
    // support the native commands
    public static final int COMMAND_CLEAR_FORM_DATA = 1000;
    public static final int COMMAND_CLEAR_CACHE = 1001;
    public static final int COMMAND_CLEAR_HISTORY = 1002;

    /**
     * Static, so it is shared by every container. It is written in shouldOverrideUrlLoading and
     * read in onProgressChanged.
     */
    public static String activeUrl = null;

    public String mUserAgent = null;
    public String mUserAgentWithApplicationName = null;

    public WebViewConfig mWebViewConfig;

    @Deprecated
    public static OnAnalyzeParamsListener sOnAnalyzeParamsListener = null;

    public MRNWebViewManager() {
        // The default config leaves the web view as KNBWebCompat created it.
        mWebViewConfig = new WebViewConfig() {
            @Override
            public void configWebView(WebView webView) {
            }
        };
    }

    /**
     * A caller-supplied config runs on each new web view before the defaults in
     * createViewInstance.
     */
    public MRNWebViewManager(WebViewConfig mWebViewConfig) {
        this.mWebViewConfig = mWebViewConfig;
    }

    public static void dispatchEvent(WebViewContainer webView, Event event) {
        // The cast holds because the container is always built with a ThemedReactContext.
        ReactContext reactContext = (ReactContext) webView.getContext();
        reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }

    public static class WebViewContainer extends FrameLayout implements LifecycleEventListener {
        public KNBWebCompat knbWebCompat;
        public WebViewClientImpl rncWebViewClient;
        public OnScrollDispatchHelper scrollHelper;
        public ReadableMap pendingSource;
        public String injectedJavaScript;
        public boolean messagingEnabled = false;

        public boolean sendContentSizeChangeEvents = false;
        public boolean hasScrollEvent = false;

        /**
         * Kept apart from pendingSource because a source of null is still a change to apply.
         */
        public boolean pendingSourceSet = false;

        public WebViewContainer(ThemedReactContext context, KNBWebCompat knbWebCompat) {
            super(context);
            this.knbWebCompat = knbWebCompat;
        }

        public KNBWebCompat getKnbWebCompat() {
            return knbWebCompat;
        }

        public void setWebViewClient(WebViewClientImpl client) {
            // With no web view the client is not stored either, so getRNCWebViewClient keeps
            // returning its previous value.
            if (getWebView() == null) return;
            this.knbWebCompat.setOnWebViewClientListener(client);
            rncWebViewClient = client;
        }

        public boolean hasPendingSource() {
            return pendingSourceSet;
        }

        public void clearPendingSource() {
            this.pendingSource = null;
            this.pendingSourceSet = false;
        }

        public ReadableMap getPendingSource() {
            return pendingSource;
        }

        public void setPendingSource(ReadableMap source) {
            this.pendingSource = source;
            this.pendingSourceSet = true;
        }

        public WebViewClientImpl getRNCWebViewClient() {
            return rncWebViewClient;
        }

        public WebSettings getSettings() {
            WebView webView = getWebView();
            return (webView != null) ? webView.getSettings() : null;
        }

        public void setSendContentSizeChangeEvents(boolean sendContentSizeChangeEvents) {
            this.sendContentSizeChangeEvents = sendContentSizeChangeEvents;
        }

        public WebView getWebView() {
            KNBWebCompat knbWebCompat = this.knbWebCompat;
            if (knbWebCompat != null) return knbWebCompat.getWebView();
            return null;
        }

        public void setHasScrollEvent(boolean hasScrollEvent) {
            this.hasScrollEvent = hasScrollEvent;
        }

        /**
         * Sets the JavaScript that is run after each page has finished loading
         */
        public void setInjectedJavaScript(String js) {
            injectedJavaScript = js;
        }

        @SuppressLint("AddJavascriptInterface")
        public void setMessagingEnabled(boolean enabled) {
            WebView webView = getWebView();
            // With no web view the flag is left as it was, so a later call can still apply the
            // change.
            if (webView == null) return;

            // Returning on an unchanged value keeps the bridge from being added twice or removed
            // when absent.
            if (messagingEnabled == enabled) {
                return;
            }
            messagingEnabled = enabled;

            if (enabled) {
                // The page sees the bridge as the global MRNWebView with a postMessage method. The
                // web view exposes an added interface only after the next page load.
                webView.addJavascriptInterface(createJsBridge(this), JAVASCRIPT_INTERFACE);
            } else {
                webView.removeJavascriptInterface(JAVASCRIPT_INTERFACE);
            }
        }

        public JavaScriptBridge createJsBridge(WebViewContainer reactContext) {
            return new JavaScriptBridge(reactContext);
        }


        public void dispatchMessage(final String message) {
            final WebView webView = getWebView();
            if (webView == null) return;

            if (this.rncWebViewClient != null) {
                // Methods on a @JavascriptInterface object are called on a WebView background
                // thread. getUrl, getTitle and the other web view calls in buildEventMap must run
                // on the UI thread, so the event is built in a posted task.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = null;
                        // The client is read again inside the task because destroyWebView can
                        // clear it between post and run; the message is then dropped.
                        if (rncWebViewClient == null) return;
                        if (webView != null) {
                            url = webView.getUrl();
                        }
                        WritableMap data = rncWebViewClient.buildEventMap(WebViewContainer.this, url);
                        data.putString("data", message);
                        dispatchEvent(WebViewContainer.this,new com.meituan.android.mrn.component.mrnwebview.events.MessageEvent(getId(), data));
                    }
                });
            } else {
                // Without a client the message event carries only "data", with no url, title or
                // navigation flags.
                WritableMap data = Arguments.createMap();
                data.putString("data", message);
                dispatchEvent(this, new com.meituan.android.mrn.component.mrnwebview.events.MessageEvent(getId(), data));
            }
        }

        public void runInjectedJavaScript() {
            WebView webView = getWebView();
            if (webView == null) return;

            // Runs only when JavaScript is enabled and the script is non-empty.
            if (webView.getSettings().getJavaScriptEnabled() &&
                    injectedJavaScript != null &&
                    !TextUtils.isEmpty(this.injectedJavaScript)) {
                // The script runs inside a function so its var declarations stay out of the page's
                // globals. The ";\n" ends its last statement even if it lacks a semicolon or ends
                // in a // comment.
                injectJavaScript("(function() {\n" + injectedJavaScript + ";\n})();");
            }
        }

        @Override
        public void onHostResume() {
            // Started then resumed here, and paused then stopped below, in the same order as an
            // Activity's own lifecycle.
            knbWebCompat.onStart();
            knbWebCompat.onResume();
        }

        @Override
        public void onHostPause() {
            knbWebCompat.onPause();
            knbWebCompat.onStop();
        }

        @Override
        public void onHostDestroy() {
            // The web view is destroyed before knbWebCompat gets its onDestroy.
            destroyWebView();
            knbWebCompat.onDestroy();
        }

        public class JavaScriptBridge {
            public WebViewContainer reactContext;

            public JavaScriptBridge(WebViewContainer reactContext) {
                this.reactContext = reactContext;
            }

            @JavascriptInterface
            public void postMessage(String message) {
                reactContext.dispatchMessage(message);
            }
        }

        @Override
        public void onSizeChanged(int w, final int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);

            if (sendContentSizeChangeEvents) {
                // The sizes sent are the container's own laid-out width and height, not the size
                // of the page content.
                dispatchEvent(this, new ContentSizeChangeEvent(getId(), w, h));
            }
        }

        @Override
        public void onScrollChanged(int x, int y, int oldX, int oldY) {
            super.onScrollChanged(x, y, oldX, oldY);

            // Returns before creating the helper, so no scroll state is kept while scroll events
            // are off.
            if (!hasScrollEvent) return;

            if (scrollHelper == null) {
                scrollHelper = new OnScrollDispatchHelper();
            }
            // Events are sent only when the helper reports the change; the helper also supplies
            // the fling velocities.
            if (scrollHelper.onScrollChanged(x, y)) {
                dispatchEvent(
                        this,
                        ScrollEvent.obtain(
                                getId(),
                                ScrollEventType.SCROLL,
                                x,
                                y,
                                scrollHelper.getXFlingVelocity(),
                                scrollHelper.getYFlingVelocity(),
                                computeHorizontalScrollRange(),
                                computeVerticalScrollRange(),
                                this.getWidth(),
                                this.getHeight()
                        )
                );
            }
        }

        public void injectJavaScript(String script) {
            WebView webView = getWebView();
            if (webView == null) return;

            // evaluateJavascript exists from API 19. Older devices get the script through a
            // javascript: URL, URL-encoded as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                try {
                    knbWebCompat.loadUrl("javascript:" + URLEncoder.encode(script, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        public void destroyWebView() {
            WebView webView = getWebView();
            if (webView == null) return;

            // The client is detached first so callbacks arriving during destroy are not forwarded
            // as events. This also clears rncWebViewClient, which the posted message task checks.
            this.setWebViewClient(null);
            webView.destroy();
        }
    }

    public static MRNWebViewModule getModule(ReactContext reactContext) {
        return reactContext.getNativeModule(MRNWebViewModule.class);
    }


    public KNBWebCompat createKNBWebCompat(ThemedReactContext reactContext) {
        KNBWebCompat knbWebCompat = KNBWebCompactFactory.getKNBCompact(1, null);
        knbWebCompat.onCreate(reactContext.getBaseContext(), null);

        // 隐藏WVTitleBar, 不用KNB的title
        knbWebCompat.getWebSettings().invisibleTitleBar();

        return knbWebCompat;
    }

    public static class ChromeClient implements OnWebChromeClientListener, OnProgressChangeListener {

        public WebViewContainer container;
        public ReactContext reactContext;

        public ChromeClient(ReactContext reactContext, WebViewContainer webViewContainer) {
            super();
            this.reactContext = reactContext;
            this.container = webViewContainer;
        }

        public WritableMap buildEventMap(WebViewContainer webViewContainer, String url) {
            WebView webView = webViewContainer.getWebView();
            WritableMap event = Arguments.createMap();
            event.putDouble("target", webViewContainer.getId());
            event.putString("url", url);
            // Loading stays true until progress is exactly 100.
            event.putBoolean("loading", (webView.getProgress() != 100));
            event.putString("title", webView.getTitle());
            event.putBoolean("canGoBack", webView.canGoBack());
            event.putBoolean("canGoForward", webView.canGoForward());
            return event;
        }

        @Override
        public void onProgressChanged(int progress) {
            WebView webView = this.container.getWebView();

            // 忽略掉跳转过程中的onProgressChanged()回调
            String url = webView.getUrl();
            // Progress is dropped only when both URLs are known and differ; if either is null, it
            // is still reported.
            if (url != null && activeUrl != null && !url.equals(activeUrl)) {
                return;
            }

            WritableMap event = Arguments.createMap();
            event.putDouble("target", container.getId());
            event.putString("title", webView.getTitle());
            event.putString("url", url);
            event.putBoolean("canGoBack", webView.canGoBack());
            event.putBoolean("canGoForward", webView.canGoForward());
            // Progress arrives as 0–100 and is sent as a fraction, e.g. 45 becomes 0.45.
            event.putDouble("progress", (float) progress / 100);

            dispatchEvent(container, new com.meituan.android.mrn.component.mrnwebview.events.ProgressEvent(container.getId(), event));
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(
            ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            boolean allowMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
            Intent intent = fileChooserParams.createIntent();
            try {
                // The module starts the picker and returns whether the callback will be used.
                return getModule(reactContext).startPhotoPickerIntent(filePathCallback, intent, acceptTypes, allowMultiple);
            } catch (IOException e) {
                e.printStackTrace();
                String url = "";
                if (container != null && container.getWebView() != null) {
                    url = container.getWebView().getUrl();
                }
                WritableMap event = buildEventMap(container, url);
                event.putDouble("code", -7);
                event.putString("description", e.getMessage());
                dispatchEvent(container, new com.meituan.android.mrn.component.mrnwebview.events.ErrorEvent(container.getId(), event));
                // Returning false tells the web view the callback will not be called. The failure
                // goes to JS as an error event carrying the exception message.
                return false;
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks console messages as handled, so the web view does not log them
            // itself.
            return true;
        }

        @Override
        public boolean onFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capturePermissions) {
            return false;
        }
    }

    public static class WebViewClientImpl implements OnWebClientListener {

        public WebViewContainer container;

        public boolean hasError = false;

        public WebViewClientImpl(WebViewContainer container) {
            super();
            this.container = container;
        }

        public WritableMap buildEventMap(WebViewContainer webViewContainer, String url) {
            WebView webView = webViewContainer.getWebView();
            WritableMap event = Arguments.createMap();
            event.putDouble("target", webViewContainer.getId());
            event.putString("url", url);
            // A load that hit an error is reported as not loading even while progress is below
            // 100.
            event.putBoolean("loading", !hasError && (webView.getProgress() != 100));
            event.putString("title", webView.getTitle());
            event.putBoolean("canGoBack", webView.canGoBack());
            event.putBoolean("canGoForward", webView.canGoForward());
            return event;
        }


        public void setUrlPrefixesForDefaultIntent2(ReadableArray specialUrls) {
        }

        @Override
        public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        }

        public void dispatchPageFinished(String url) {
            dispatchEvent(container, new com.meituan.android.mrn.component.mrnwebview.events.PageFinishedEvent(container.getId(), buildEventMap(container, url)));
        }

        @Override
        public void onPageFinished(String url) {
            // After an error, onPageFinished neither runs the injected script nor sends a second
            // finish event, because onReceivedError has already sent one for the failing URL.
            if (!hasError) {
                container.runInjectedJavaScript();
                dispatchPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(int errorCode, String description, String failingUrl) {
            hasError = true;

            // The finish event goes out before the error event, so JS sees the load end first and
            // then the error.
            dispatchPageFinished(failingUrl);

            WritableMap event = buildEventMap(container, failingUrl);
            event.putDouble("code", errorCode);
            event.putString("description", description);
            dispatchEvent(container, new com.meituan.android.mrn.component.mrnwebview.events.ErrorEvent(container.getId(), event));
        }

        @Override
        public void onPageStarted(String url, Bitmap favicon) {
            // Reset here so each new load starts without the previous load's error.
            hasError = false;
            dispatchEvent(
                    this.container,
                    new com.meituan.android.mrn.component.mrnwebview.events.PageStartedEvent(
                            container.getId(),
                            buildEventMap(this.container,url)));
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            activeUrl = url;

            if(url.startsWith("js://_")){
                return false;
            }

            WritableMap data = buildEventMap(this.container, url);
            ShouldStartLoadEvent event = new ShouldStartLoadEvent(container.getId(), data);
            dispatchEvent(this.container, event);
            return true;
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewContainer createViewInstance(ThemedReactContext reactContext) {
        KNBWebCompat knbCompact = createKNBWebCompat(reactContext);
        WebViewContainer webViewContainer = new WebViewContainer(reactContext, knbCompact);

        setupWebChromeClient(reactContext, webViewContainer);

        View view = knbCompact.onCreateView(LayoutInflater.from(reactContext), webViewContainer);
        webViewContainer.addView(view);

        WebViewEventListeners.register(reactContext, webViewContainer);

        WebView webView = knbCompact.getWebView();

        //初始化
        mWebViewConfig.configWebView(webView);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);

        // File and content access start off; the matching props can turn them back on.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // These two settings need API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setAllowFileAccessFromFileURLs(webViewContainer, false);
            setAllowUniversalAccessFromFileURLs(webViewContainer, false);
        }
        // "never" blocks mixed content on API 21 and up; older versions keep their own default.
        setMixedContentMode(webViewContainer, "never");

        webViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webViewContainer;

    }

    public void setupWebChromeClient(ReactContext reactContext, WebViewContainer webViewContainer) {
        ChromeClient chromeClient = new ChromeClient(reactContext, webViewContainer);
        webViewContainer.getKnbWebCompat().setOnWebChromeClientListener(chromeClient);
        webViewContainer.getKnbWebCompat().setOnProgressChangeListener(chromeClient);
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, WebViewContainer view) {
        // The web view client exists only from here on, after createViewInstance, so props that
        // need it check for null.
        view.setWebViewClient(new WebViewClientImpl(view));
    }

    @Override
    public void receiveCommand(WebViewContainer root, int commandId, ReadableArray args) {
        WebView webView = root.getWebView();
        switch (commandId) {
            case COMMAND_CLEAR_FORM_DATA:
                webView.clearFormData();
                break;
            case COMMAND_CLEAR_CACHE:
                // true also removes the cached files on disk; with no args it is false.
                webView.clearCache(args != null && args.getBoolean(0));
                break;
            case COMMAND_CLEAR_HISTORY:
                webView.clearHistory();
                break;
            case COMMAND_GO_BACK:
                webView.goBack();
                break;
            case COMMAND_GO_FORWARD:
                webView.goForward();
                break;
            case COMMAND_RELOAD:
                webView.reload();
                break;
            case COMMAND_STOP_LOADING:
                webView.stopLoading();
                break;
            case COMMAND_POST_MESSAGE:
                try {
                    JSONObject eventInitDict = new JSONObject();
                    // JSONObject escapes the message into a JS literal, e.g. a"b becomes
                    // {"data":"a\"b"}.
                    eventInitDict.put("data", args.getString(0));
                    // The MessageEvent constructor is tried first, with createEvent and
                    // initMessageEvent for engines without it. The event goes to document, not
                    // window.
                    root.injectJavaScript("(function () {" +
                            "var event;" +
                            "var data = " + eventInitDict.toString() + ";" +
                            "try {" +
                            "event = new MessageEvent('message', data);" +
                            "} catch (e) {" +
                            "event = document.createEvent('MessageEvent');" +
                            "event.initMessageEvent('message', true, true, data.data, data.origin, data.lastEventId, data.source);" +
                            "}" +
                            "document.dispatchEvent(event);" +
                            "})();");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case COMMAND_INJECT_JAVASCRIPT:
                root.injectJavaScript(args.getString(0));
                break;
            case COMMAND_LOAD_URL:
                // Only loadUrl checks for missing arguments.
                if (args == null) {
                    throw new RuntimeException("Arguments for loading an url are null!");
                }
                root.getKnbWebCompat().loadUrl(args.getString(0));
                break;
            case COMMAND_FOCUS:
                webView.requestFocus();
                break;
        }
    }

    @ReactProp(name = "javaScriptEnabled")
    public void setJavaScriptEnabled(WebViewContainer view, boolean enabled) {
        view.getSettings().setJavaScriptEnabled(enabled);
    }

    @ReactProp(name = "geolocationEnabled")
    public void setGeolocationEnabled(
            WebViewContainer view,
            Boolean enabled) {
        // A null value, as on a prop reset, turns geolocation off.
        view.getSettings().setGeolocationEnabled(enabled != null && enabled);
    }

    @ReactProp(name = "onContentSizeChange")
    public void setOnContentSizeChange(WebViewContainer view, boolean sendEvent) {
        view.setSendContentSizeChangeEvents(sendEvent);
    }

    /**
     * Enables or disables onScroll events for the view
     *
     * @param sendEvent default false
     */
    @ReactProp(name = "onScroll")
    public void setOnScroll(WebViewContainer view, boolean sendEvent) {
        view.setHasScrollEvent(sendEvent);
    }

    @ReactProp(name = "mediaPlaybackRequiresUserAction")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setMediaPlaybackRequiresUserAction(WebViewContainer view, boolean requires) {
        view.getSettings().setMediaPlaybackRequiresUserGesture(requires);
    }

    @ReactProp(name = "allowUniversalAccessFromFileURLs")
    public void setAllowUniversalAccessFromFileURLs(WebViewContainer view, boolean allow) {
        view.getSettings().setAllowUniversalAccessFromFileURLs(allow);
    }

    @ReactProp(name = "allowFileAccessFromFileURLs")
    public void setAllowFileAccessFromFileURLs(WebViewContainer view, boolean allow) {
        view.getSettings().setAllowFileAccessFromFileURLs(allow);
    }

    @ReactProp(name = "saveFormDataDisabled")
    public void setSaveFormDataDisabled(WebViewContainer view, boolean disable) {
        view.getSettings().setSaveFormData(!disable);
    }

    @ReactProp(name = "injectedJavaScript")
    public void setInjectedJavaScript(WebViewContainer view, String injectedJavaScript) {
        view.setInjectedJavaScript(injectedJavaScript);
    }

    @ReactProp(name = "messagingEnabled")
    public void setMessagingEnabled(WebViewContainer view, boolean enabled) {
        view.setMessagingEnabled(enabled);
    }

    @ReactProp(name = "source")
    public void setSource(WebViewContainer view, ReadableMap source) {
        view.setPendingSource(source);
    }


    @ReactProp(name = "userAgent")
    public void setUserAgent(WebViewContainer view, String userAgent) {
        if (userAgent != null) {
            this.mUserAgent = userAgent;
        } else {
            this.mUserAgent = null;
        }
        // mUserAgent and mUserAgentWithApplicationName are fields of the manager, so values set
        // through one view are also used for every other view it manages.
        this.setUserAgentString(view);
    }

    @ReactProp(name = "applicationNameForUserAgent")
    public void setApplicationNameForUserAgent(WebViewContainer view, String applicationName) {
        if (applicationName != null) {
            // Below API 17 a non-null name leaves the stored value unchanged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // e.g. the default agent followed by " Foo/2" for an application name of "Foo/2".
                this.mUserAgentWithApplicationName =
                        WebSettings.getDefaultUserAgent(view.getContext()) + " " + applicationName;
            }
        } else {
            this.mUserAgentWithApplicationName = null;
        }
        this.setUserAgentString(view);
    }

    /**
     * An explicit userAgent wins over the default agent with an application name appended. With
     * neither, the platform default is restored on API 17 and up, and older versions keep what
     * they have.
     */
    public void setUserAgentString(WebViewContainer view) {
        WebView webView = view.getWebView();
        if (mUserAgent != null) {
            webView.getSettings().setUserAgentString(mUserAgent);
        } else if (mUserAgentWithApplicationName != null) {
            webView.getSettings().setUserAgentString(mUserAgentWithApplicationName);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // handle unsets of `userAgent` prop as long as device is >= API 17
            webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(webView.getContext()));
        }
    }

    @ReactProp(name = "mixedContentMode")
    public void setMixedContentMode(WebViewContainer view, String mixedContentMode) {
        WebView webView = view.getWebView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // null or "never" blocks mixed content, and an unknown string leaves the mode
            // unchanged. Below API 21 nothing is set.
            if (mixedContentMode == null || "never".equals(mixedContentMode)) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } else if ("always".equals(mixedContentMode)) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            } else if ("compatibility".equals(mixedContentMode)) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    @Override
    public void onAfterUpdateTransaction(WebViewContainer webViewContainer) {
        super.onAfterUpdateTransaction(webViewContainer);
        // The source is applied once per prop update, after every prop in it, so settings such as
        // javaScriptEnabled and userAgent are already in place when the load starts. The separate
        // flag tells a source set to null, which loads about:blank below, apart from no source
        // change at all.
        if (!webViewContainer.hasPendingSource()) return;

        ReadableMap source = webViewContainer.getPendingSource();
        // Cleared before loading so that a later update that does not touch source does not load
        // again.
        webViewContainer.clearPendingSource();

        WebView webView = webViewContainer.getWebView();
        KNBWebCompat knbWebCompat = webViewContainer.getKnbWebCompat();

        if (source != null) {
            if (source.hasKey("html")) {
                String html = source.getString("html");
                String baseUrl = source.hasKey("baseUrl") ? source.getString("baseUrl") : "";
                webView.loadDataWithBaseURL(baseUrl, html, HTML_MIME_TYPE, HTML_ENCODING, null);
                // "html" wins over "uri" when both are present.
                return;
            } else if (source.hasKey("uri")) {
                String url = source.getString("uri");
                String previousUrl = webView.getUrl();
                if (previousUrl != null) {
                    // A uri equal to the page's current URL is skipped, so re-sending the same
                    // source never reloads, even if its method, body or headers changed.
                    if (previousUrl.equals(url)) {
                        return;
                    }
                }
                // This runs before any of the load calls below, so the folder is listed by the
                // time the page loads.
                if (null!= url && url.startsWith("file://")) {
                    //把h5的地址加入白名单
                    handleFileSchemePermission(webViewContainer.getContext(), url);
                }
                if (source.hasKey("method")) {
                    String method = source.getString("method");
                    // POST is matched ignoring case. This branch returns before the headers are
                    // read, so a POST never sends custom headers. With no body it posts an empty
                    // byte array; a body is UTF-8 encoded, e.g. "a=é" becomes 4 bytes.
                    if (method.equalsIgnoreCase(HTTP_METHOD_POST)) {
                        byte[] postData = null;
                        if (source.hasKey("body")) {
                            String body = source.getString("body");
                            try {
                                postData = body.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                postData = body.getBytes();
                            }
                        }
                        if (postData == null) {
                            postData = new byte[0];
                        }

                        webView.postUrl(url, postData);
                        return;
                    }
                }
                HashMap<String, String> headerMap = new HashMap<>();
                if (source.hasKey("headers")) {
                    ReadableMap headers = source.getMap("headers");
                    ReadableMapKeySetIterator iter = headers.keySetIterator();
                    while (iter.hasNextKey()) {
                        String key = iter.nextKey();
                        // A User-Agent header, in any letter case, is not sent as a header. It
                        // replaces the web view's user-agent setting, which then stays for later
                        // loads until the userAgent props are applied again.
                        if ("user-agent".equals(key.toLowerCase(Locale.ENGLISH))) {
                            if (webView.getSettings() != null) {
                                webView.getSettings().setUserAgentString(headers.getString(key));
                            }
                        } else {
                            headerMap.put(key, headers.getString(key));
                        }
                    }
                }
                Uri uri = Uri.parse(url);
                // URIs that UriDataLoader supports are read locally and shown as HTML with the URI
                // itself as base URL, so relative links inside resolve against it. about:blank is
                // loaded first and stays shown if reading fails.
                if (UriDataLoader.isSupported(uri)) {
                    try {
                        EasyFile dataResponse = UriDataLoader.getFile(uri);

                        knbWebCompat.loadUrl(BLANK_URL);
                        // new String(byte[]) uses the platform default charset, which is UTF-8 on
                        // Android.
                        webView.loadDataWithBaseURL(url, new String(dataResponse.readBytes()), HTML_MIME_TYPE, HTML_ENCODING, null);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        knbWebCompat.loadUrl(BLANK_URL);
                    }
                } else {
                    knbWebCompat.loadUrl(url, headerMap);
                }
                return;
            }
        }
        // Reached when source is null or has neither "html" nor "uri".
        knbWebCompat.loadUrl(BLANK_URL);
    }

    @Override
    public void onDropViewInstance(WebViewContainer view) {
        super.onDropViewInstance(view);
        view.destroyWebView();
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Names map to the IDs handled in receiveCommand; the native-only commands use IDs from
        // 1000 up.
        MapBuilder.Builder map = MapBuilder.builder();

        map.put("goBack", COMMAND_GO_BACK);
        map.put("goForward", COMMAND_GO_FORWARD);
        map.put("reload", COMMAND_RELOAD);
        map.put("stopLoading", COMMAND_STOP_LOADING);
        map.put("postMessage", COMMAND_POST_MESSAGE);
        map.put("injectJavaScript", COMMAND_INJECT_JAVASCRIPT);
        map.put("loadUrl", COMMAND_LOAD_URL);
        map.put("requestFocus", COMMAND_FOCUS);
        map.put("clearFormData", COMMAND_CLEAR_FORM_DATA);
        map.put("clearCache", COMMAND_CLEAR_CACHE);
        map.put("clearHistory", COMMAND_CLEAR_HISTORY);

        return map.build();
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // super may return null, hence a new map.
        Map<String, Object> export = super.getExportedCustomDirectEventTypeConstants();
        if (export == null) {
            export = MapBuilder.newHashMap();
        }
        export.put("topLoadingProgress", MapBuilder.of("registrationName", "onLoadingProgress"));
        export.put("topShouldStartLoadWithRequest", MapBuilder.of(
                "registrationName", "onShouldStartLoadWithRequest"));
        export.put(
                ScrollEventType.getJSEventName(ScrollEventType.SCROLL),
                MapBuilder.of("registrationName", "onScroll"));
        export.put("topHttpError", MapBuilder.of("registrationName", "onHttpError"));
        return export;
    }

    @ReactProp(name = "scalesPageToFit")
    public void setScalesPageToFit(WebViewContainer view, boolean scalesPageToFit) {
        WebView webView = view.getWebView();

        webView.getSettings().setLoadWithOverviewMode(scalesPageToFit);
        webView.getSettings().setUseWideViewPort(scalesPageToFit);
    }

    @ReactProp(name = "domStorageEnabled")
    public void setDomStorageEnabled(WebViewContainer view, boolean domStorageEnabled) {
        view.getSettings().setDomStorageEnabled(domStorageEnabled);
    }

    @ReactProp(name = "androidHardwareAccelerationDisabled")
    public void setHardwareAccelerationDisabled(WebViewContainer view, boolean hardWareAccelerationDisabled) {
        WebView webView = view.getWebView();

        if (hardWareAccelerationDisabled) {
            // false leaves the layer type as it is.
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @ReactProp(name = "textZoom")
    public void setTextZoom(WebViewContainer view, int textZoom) {
        view.getSettings().setTextZoom(textZoom);
    }

    @ReactProp(name = "overScrollMode")
    public void setOverScrollMode(WebViewContainer view, String overScrollMode) {
        WebView webView = view.getWebView();
        int overScrollModeInt = View.OVER_SCROLL_ALWAYS;
        // Unknown strings fall back to OVER_SCROLL_ALWAYS.
        switch (overScrollMode) {
            case "never":
                overScrollModeInt = View.OVER_SCROLL_NEVER;
                break;
            case "content":
                overScrollModeInt = View.OVER_SCROLL_IF_CONTENT_SCROLLS;
                break;
            case "always":
                overScrollModeInt = View.OVER_SCROLL_ALWAYS;
                break;
        }
        webView.setOverScrollMode(overScrollModeInt);
    }

    @ReactProp(name = "showsVerticalScrollIndicator")
    public void setShowsVerticalScrollIndicator(WebViewContainer view, boolean showVerticalScrollIndicator) {
        view.getWebView().setVerticalScrollBarEnabled(showVerticalScrollIndicator);
    }

    @ReactProp(name = "showsHorizontalScrollIndicator")
    public void setShowsHorizontalScrollIndicator(WebViewContainer view, boolean showHorizontalScrollIndicator) {
        view.getWebView().setHorizontalScrollBarEnabled(showHorizontalScrollIndicator);
    }

    @ReactProp(name = "cacheEnabled")
    public void setCacheEnabled(WebViewContainer view, boolean enabled) {
        WebView webView = view.getWebView();

        // With no context, enabling does nothing.
        if (enabled) {
            Context ctx = webView.getContext();
            if (ctx != null) {
                // Cache files live in storage requested under KEY_CIPS with the name "cache".
                File file = StorageFiles.requestFile(ctx, KEY_CIPS, "cache", StorageConfig.CACHE);
                webView.getSettings().setAppCachePath(file.getAbsolutePath());
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setAppCacheEnabled(true);
            }
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAppCacheEnabled(false);
        }
    }

    @ReactProp(name = "cacheMode")
    public void setCacheMode(WebViewContainer view, String cacheModeString) {
        Integer cacheMode;
        switch (cacheModeString) {
            case "LOAD_CACHE_ONLY":
                cacheMode = WebSettings.LOAD_CACHE_ONLY;
                break;
            case "LOAD_DEFAULT":
                cacheMode = WebSettings.LOAD_DEFAULT;
                break;
            case "LOAD_CACHE_ELSE_NETWORK":
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
                break;
            case "LOAD_NO_CACHE":
                cacheMode = WebSettings.LOAD_NO_CACHE;
                break;
            default:
                cacheMode = -1;
        }

        view.getSettings().setCacheMode(cacheMode);
    }

    @ReactProp(name = "incognito")
    public void setIncognito(WebViewContainer view, boolean enabled) {
        WebView webView = view.getWebView();

        // Remove all previous cookies
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // CookieManager is shared by the whole app, so this clears cookies for every web view,
            // and it runs for either value of the prop.
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

        // Disable caching
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(!enabled);

        // Clear history, cache and form data
        webView.clearHistory();
        webView.clearCache(enabled);
        webView.clearFormData();

        // No passwords saved
        webView.getSettings().setSavePassword(!enabled);
        webView.getSettings().setSaveFormData(!enabled);
    }

    @ReactProp(name = "thirdPartyCookiesEnabled")
    public void setThirdPartyCookiesEnabled(WebViewContainer view, boolean enabled) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            WebView webView = view.getWebView();

            // Below API 21 nothing changes.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, enabled);
        }
    }

    @ReactProp(name = "urlPrefixesForDefaultIntent")
    public void setUrlPrefixesForDefaultIntent(
            WebViewContainer view,
            ReadableArray specialUrls) {
        WebViewClientImpl client = view.getRNCWebViewClient();
        if (client != null && specialUrls != null) {
            client.setUrlPrefixesForDefaultIntent2(specialUrls);
        }
    }

    @ReactProp(name = "allowFileAccess")
    public void setAllowFileAccess(WebViewContainer view, Boolean allowFileAccess) {
        // A null value, as on a prop reset, turns file access off.
        view.getSettings().setAllowFileAccess(allowFileAccess != null && allowFileAccess);
    }

    @ReactProp(name = "allowsFullscreenVideo")
    public void setAllowsFullscreenVideo(
            WebViewContainer view,
            Boolean allowsFullscreenVideo) {
        // intentionally a no-op
    }

    @Deprecated
    public static void setOnAnalyzeParamsListener(OnAnalyzeParamsListener onAnalyzeParamsListener) {
        sOnAnalyzeParamsListener = onAnalyzeParamsListener;
    }

    @ReactProp(name = "appendCommonParams")
    @Deprecated
    public void setAppendCommonParams(WebViewContainer view, boolean appendCommonParams) {
        // The static listener is read when the prop is set, so replacing it later does not reach
        // views that already have it. false detaches it.
        view.getKnbWebCompat().setOnAnalyzeParamsListener(appendCommonParams ? sOnAnalyzeParamsListener : null);
    }

    private void handleFileSchemePermission(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String localPath = uri.getPath();
        if (localPath == null) {
            return;
        }

        try {
            File file = new File(localPath);
            List<String> fileProtocolWhiteList;
            String list;
            File mrnCache;
            list = file.getParentFile().getCanonicalPath();
            mrnCache = StorageFiles.requestFile(context, "mrn_default", null, StorageConfig.PERSISTENT);
            // A page's folder must lie under the parent of the "mrn_default" storage directory.
            if (!list.startsWith(mrnCache.getParentFile().getCanonicalPath())) {
                // only directories inside the MRN storage are whitelisted
                return;
            }
            fileProtocolWhiteList = new ArrayList<>(KNBConfig.getStringListConfig("file_protocol_white_list", Collections.<String>emptyList()));
            // The list is written back only when the folder is new, so repeated loads add no
            // duplicates.
            if (!fileProtocolWhiteList.contains(list)) {
                fileProtocolWhiteList.add(list);
                KNBConfig.setConfig("file_protocol_white_list", fileProtocolWhiteList);
            }
        } catch (IOException e) {
            //ignore
        }
    }

}
