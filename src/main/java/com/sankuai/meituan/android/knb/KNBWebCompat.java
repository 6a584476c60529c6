/*
 * A web container whose methods follow a fragment's lifecycle and must be called in order.
 * onCreate resolves the start URL (argument, then default arguments, then the activity intent's
 * url query parameter) and builds the JS host. onCreateView builds the title bar, progress bar,
 * WebView and optional error mask, and onActivityCreated loads the URL; onDestroy tears down the
 * bridges and the WebView. Every load path, including links the page follows, is checked with
 * isWeb, and non-web URLs go to openOutside. Bridge calls from the page move to the main thread,
 * each runs through a new BridgeManager, and each replies through evaluate, which also posts to
 * the main thread.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnMessageReceiveListener;
import com.sankuai.meituan.android.knb.listener.OnProgressChangeListener;
import com.sankuai.meituan.android.knb.listener.OnWebChromeClientListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The KNB web container a host fragment drives: a title bar (for container type 1), a progress
 * bar and a WebView that opens the "url" argument. http/https pages load in the WebView; other
 * URLs the white set allows (scheme, host or prefix) go out as a VIEW intent, to the app's own
 * screens first; the rest are not opened. Pages call native methods
 * through the "KNBTitansX" object: invoke(method, paramsJson, callbackId); the result comes back
 * through window.KNBTitansXCallback(callbackId, resultJson).
 */
public class KNBWebCompat {

    public static final String ARG_URL = "url";
    public static final String JS_OBJECT = "KNBTitansX";
    public static final String JS_CALLBACK = "KNBTitansXCallback";

    /**
     * Compared with TYPE_TITLE_BAR in onCreateView; any other value gives no title bar.
     */
    private final int type;
    private final WebHandler webHandler = new WebHandler();
    private final WebSettings webSettings = new WebSettings();
    /**
     * Every BridgeManager created by an invoke call stays here until onDestroy, so activity
     * results reach pending calls and all are destroyed together.
     */
    private final List<BridgeManager> bridges = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FragmentActivity activity;
    /**
     * The context the JS host reports; it can be a non-activity context until setActivity supplies
     * one.
     */
    private android.content.Context context;
    private final List<OnMessageReceiveListener> messageListeners = new CopyOnWriteArrayList<>();
    private Bundle arguments;
    /** Used when onCreate is given no arguments (see KNBWebCompactFactory). */
    Bundle defaultArguments;
    private WebView webView;
    private ProgressBar progressBar;
    private View maskView;
    private BaseTitleBar titleBar;
    private CommonJsHost jsHost;
    private OnWebClientListener webClientListener;
    private OnWebChromeClientListener chromeClientListener;
    private OnProgressChangeListener progressChangeListener;
    private OnAnalyzeParamsListener analyzeParamsListener;
    /**
     * The first URL the container was asked to open, as given before analyze params are added; set
     * in onCreate or by the first load.
     */
    private String originalUrl;

    public KNBWebCompat(int type) {
        this.type = type;
    }

    public void onCreate(FragmentActivity activity, Bundle arguments) {
        onCreate((android.content.Context) activity, arguments);
    }

    /**
     * Sets the container up on a context: an activity, or (for a page preloaded before its
     * screen exists) a context whose activity is handed over later through setActivity.
     */
    public void onCreate(android.content.Context context, Bundle arguments) {
        this.context = context;
        this.activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        // An explicit but empty bundle is kept; only null falls back to defaultArguments.
        if (arguments == null) {
            arguments = defaultArguments;
        }
        this.arguments = arguments;
        String url = arguments != null ? arguments.getString(ARG_URL) : null;
        // The intent can only be read through an activity, so a container created on another
        // context with no url argument has no start URL.
        if (url == null && activity != null && activity.getIntent() != null) {
            Uri data = activity.getIntent().getData();
            url = data != null ? data.getQueryParameter(ARG_URL) : null;
        }
        originalUrl = url;
        // Built here with a possibly null activity; setActivity rebuilds it once the real activity
        // is known.
        jsHost = createJsHost(activity);
    }

    /** Hands a preloaded page to the activity that shows it. */
    public void setActivity(Activity activity) {
        // A plain Activity that is not a FragmentActivity leaves the field null, so back and
        // openOutside do nothing, though the context still becomes that activity.
        this.activity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        if (activity != null) {
            this.context = activity;
        }
        // The new host replaces the old one; BridgeManagers already created keep the host they
        // were given.
        jsHost = createJsHost(activity);
    }

    private CommonJsHost createJsHost(Activity activity) {
        return new CommonJsHost(activity) {
            @Override
            public android.content.Context getContext() {
                // Reads the outer field on every call, so it follows later setActivity changes.
                return context;
            }

            @Override
            public void getCapture(String captureType,
                                   com.dianping.titans.js.jshandler.CaptureJsHandler.BitmapCallbackListener listener) {
                try {
                    // The bitmap is null while the WebView has no size, and the listener is given
                    // that null.
                    listener.onGetBitmap(webHandler.getCaptureWebView(), Bitmap.CompressFormat.JPEG);
                } catch (OutOfMemoryError e) {
                    listener.onOOM();
                }
            }

            @Override
            public void publish(String types) {
                // JSONObject.quote turns the value into an escaped JS string literal, so a value
                // containing quotes stays one argument.
                evaluate("window.dispatchEvent && window.dispatchEvent(new Event(" + JSONObject.quote(types) + "))");
            }
        };
    }

    /** Listens to the messages of its type that the page posts. */
    public void registerMessageReceiverListener(OnMessageReceiveListener listener) {
        // Adding the same listener twice is ignored; a listener gets only messages whose type
        // equals its messageType.
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void unregisterMessageReceiverListener(OnMessageReceiveListener listener) {
        messageListeners.remove(listener);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOnWebViewClientListener(OnWebClientListener listener) {
        this.webClientListener = listener;
    }

    public void setOnAnalyzeParamsListener(OnAnalyzeParamsListener listener) {
        this.analyzeParamsListener = listener;
    }

    public void setOnWebChromeClientListener(OnWebChromeClientListener listener) {
        this.chromeClientListener = listener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    /** Loads the URL in the container ("javascript:" URLs run in the page as they are). */
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /** Loads the URL with extra request headers; a URL the container does not open goes outside. */
    public void loadUrl(String url, java.util.Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // javascript: URLs skip the analyze params and the web check and go straight to the
        // WebView; before onCreateView they are dropped.
        if (url.startsWith("javascript:")) {
            if (webView != null) {
                webView.loadUrl(url);
            }
            return;
        }
        // Without headers, WebHandler.loadUrl does the same steps, so both branches append analyze
        // params and route non-web URLs outside.
        if (headers == null || headers.isEmpty()) {
            webHandler.loadUrl(url);
            return;
        }
        String target = analyzeParamsListener != null ? analyzeParamsListener.appendAnalyzeParams(url) : url;
        if (originalUrl == null) {
            originalUrl = url;
        }
        // e.g. "tel:123" goes to openOutside, which applies the white set, while an https URL
        // loads with the headers.
        if (!isWeb(Uri.parse(target))) {
            openOutside(target);
            return;
        }
        if (webView != null) {
            webView.loadUrl(target, headers);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        android.content.Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TitansUIManager ui = webSettings.uiManager;
        // invisibleTitleBar must be called before this for the bar to be left out; called later,
        // it only hides the existing bar.
        if (type == KNBWebCompactFactory.TYPE_TITLE_BAR && !webSettings.titleBarHidden) {
            titleBar = ui != null && ui.getDefaultTitleBar() != null ? ui.getDefaultTitleBar() : new BaseTitleBar(context);
            // The UI manager's title bar may already have a parent, and a view can have only one,
            // so it is removed from that parent first.
            if (titleBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleBar.getParent()).removeView(titleBar);
            }
            // The left button runs onBackPressed: page history first, then closing the activity.
            titleBar.setLLButton("返回", null, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // A resource id of 0 means no custom drawable; if the lookup fails, the platform drawable
        // stays.
        if (ui != null && ui.getProgressDrawableResId() != 0) {
            try {
                progressBar.setProgressDrawable(context.getResources().getDrawable(ui.getProgressDrawableResId()));
            } catch (RuntimeException ignored) {
                // keep the default drawable
            }
        }
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        FrameLayout body = new FrameLayout(context);
        webView = new WebView(context);
        android.webkit.WebSettings s = webView.getSettings();
        // JavaScript must be on for pages to reach the KNBTitansX object added below.
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        // Pages reach JsBridge's @JavascriptInterface methods as window.KNBTitansX; those calls
        // arrive on a WebView background thread, which is why JsBridge posts its work to
        // mainHandler.
        webView.addJavascriptInterface(new JsBridge(), JS_OBJECT);
        body.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The mask is optional: its layout is inflated hidden over the WebView, shown by
        // onReceivedError and hidden on the next page start, and a tap hides it and reloads the
        // page.
        if (ui != null && ui.getMaskLayoutResId() != 0) {
            try {
                maskView = inflater.inflate(ui.getMaskLayoutResId(), body, false);
                maskView.setVisibility(View.GONE);
                maskView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maskView.setVisibility(View.GONE);
                        webView.reload();
                    }
                });
                body.addView(maskView);
            } catch (RuntimeException ignored) {
                maskView = null;
            }
        }
        // Height 0 with weight 1 makes the body take all the height left after the title bar and
        // progress bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // A url saved under ARG_URL in the state wins; otherwise originalUrl is loaded.
        String url = savedInstanceState != null ? savedInstanceState.getString(ARG_URL, originalUrl) : originalUrl;
        if (!TextUtils.isEmpty(url)) {
            // Goes through WebHandler.loadUrl, so analyze params are appended and non-web URLs go
            // outside; this must follow onCreateView, or the WebView is null and a web URL is
            // dropped.
            webHandler.loadUrl(url);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Pending bridge calls are destroyed and forgotten first; a reply that still arrives later
        // is dropped, because evaluate finds webView null.
        for (BridgeManager b : bridges) {
            b.destory();
        }
        bridges.clear();
        if (webView != null) {
            webView.stopLoading();
            // The WebView is detached from its parent before destroy, and the field is then set to
            // null so every later call skips it.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgeManager b : bridges) {
            b.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Goes back in the page history, or closes the activity at its start. */
    public void onBackPressed() {
        // With no history and no activity, nothing happens.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public WebHandler getWebHandler() {
        return webHandler;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public ITitleBar getTitleBarHost() {
        return titleBar;
    }

    /**
     * Always posts, even from the main thread, so the script runs after the current work; it is
     * dropped if the WebView is gone by then.
     */
    private void evaluate(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /** Whether the URL is a web page, which the container loads itself. */
    private static boolean isWeb(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Whether the white set lets the container hand the URL on (to the app's screens first). */
    private boolean isAllowed(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        KNBWebManager.IWhiteSet set = KNBWebManager.getWhiteSet();
        if (set == null) {
            return false;
        }
        Set<String> schemes = set.getSchemeWhiteSet();
        // Schemes are compared in lower case, so the set must hold lower-case entries; hosts and
        // prefixes are matched exactly, case included.
        if (scheme != null && schemes != null && schemes.contains(scheme.toLowerCase())) {
            return true;
        }
        Set<String> hosts = set.getHostWhiteSet();
        if (uri.getHost() != null && hosts != null && hosts.contains(uri.getHost())) {
            return true;
        }
        Set<String> prefixes = set.getPrefixWhiteSet();
        if (prefixes != null) {
            String s = uri.toString();
            for (String p : prefixes) {
                if (s.startsWith(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void openOutside(String url) {
        // Without an activity, nothing is started and nothing is logged.
        if (activity == null) {
            return;
        }
        if (!isAllowed(Uri.parse(url))) {
            android.util.Log.w("KNBWebCompat", "not in the white set, not opened: " + url);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Tries the app itself first; if no activity in the app handles the URL, the package
            // is cleared so any app may.
            intent.setPackage(activity.getPackageName());
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent.setPackage(null);
            }
            // If nothing resolves at all, startActivity throws ActivityNotFoundException, which is
            // swallowed.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing handles it
        }
    }

    /** Loads pages and answers questions about the current one. */
    public class WebHandler {

        public void loadUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String target = analyzeParamsListener != null ? analyzeParamsListener.appendAnalyzeParams(url) : url;
            // originalUrl keeps the URL of the first load only, as given; later loads do not
            // change it.
            if (originalUrl == null) {
                originalUrl = url;
            }
            Uri uri = Uri.parse(target);
            if (!isWeb(uri)) {
                openOutside(target);
                return;
            }
            if (webView != null) {
                webView.loadUrl(target);
            }
        }

        /** Runs script in the page ("javascript:" in front is allowed). */
        public void loadJs(String js) {
            if (TextUtils.isEmpty(js)) {
                return;
            }
            // Only one leading "javascript:" is stripped, since evaluateJavascript takes bare
            // script.
            evaluate(js.startsWith("javascript:") ? js.substring("javascript:".length()) : js);
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public String getUrl() {
            return webView != null ? webView.getUrl() : null;
        }

        /** The page as shown now, or null before it has a size. */
        public Bitmap getCaptureWebView() {
            // Zero width or height means no layout yet, and createBitmap would throw on it.
            if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
                return null;
            }
            // RGB_565 takes 2 bytes a pixel, e.g. 1080×1920 needs about 4 MB.
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
            webView.draw(new Canvas(bitmap));
            return bitmap;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    /** The container's look. */
    public class WebSettings {
        /**
         * Read in onCreateView, so setting it later does not restyle a view already built.
         */
        TitansUIManager uiManager;
        boolean titleBarHidden;

        /** Shows no title bar (the host draws its own). */
        public void invisibleTitleBar() {
            // Recorded so that onCreateView leaves the bar out if the view is not built yet.
            titleBarHidden = true;
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }

        public void setUIManager(TitansUIManager manager) {
            this.uiManager = manager;
        }

        public TitansUIManager getUIManager() {
            return uiManager;
        }
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The host listener decides first; returning true means it handled the URL and the
            // WebView does nothing.
            if (webClientListener != null && webClientListener.shouldOverrideUrlLoading(url)) {
                return true;
            }
            // false lets the WebView load http/https itself; other schemes go through openOutside
            // and are never loaded in the page, and followed links get no analyze params.
            if (isWeb(Uri.parse(url))) {
                return false;
            }
            openOutside(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load hides the error mask left by an earlier failure.
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (webClientListener != null) {
                webClientListener.onPageStarted(url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (webClientListener != null) {
                webClientListener.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The platform calls this form for main-frame failures, so a failing sub-resource does
            // not show the mask.
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
            if (webClientListener != null) {
                webClientListener.onReceivedError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (webClientListener != null) {
                webClientListener.onReceivedSslError(handler, error);
            } else {
                // Without a listener, an SSL error cancels the load instead of going on with it.
                handler.cancel();
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            if (progressChangeListener != null) {
                progressChangeListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams params) {
            // false tells the WebView the file request was not taken.
            return chromeClientListener != null && chromeClientListener.onShowFileChooser(filePathCallback, params);
        }

        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
            // When the listener does not consume the message, the default handling runs.
            return (chromeClientListener != null && chromeClientListener.onConsoleMessage(message))
                    || super.onConsoleMessage(message);
        }

        /** The file chooser call of older web views (not in the public API, found by name). */
        public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (chromeClientListener == null || !chromeClientListener.onFileChooser(uploadMsg, acceptType, capture)) {
                // Answering null ends the upload request, so the page is not left waiting.
                uploadMsg.onReceiveValue(null);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty title keeps the current one.
            if (titleBar != null && !TextUtils.isEmpty(title)) {
                titleBar.setWebTitle(title);
            }
        }
    }

    /** The object pages call native methods through. */
    private class JsBridge {
        /** A message of the given type from the page (data: a JSON object) for its listeners. */
        @JavascriptInterface
        public void postMessage(final String type, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject message;
                    try {
                        // Empty data becomes {}; malformed JSON drops the whole message.
                        message = TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
                    } catch (org.json.JSONException e) {
                        return;
                    }
                    for (OnMessageReceiveListener l : messageListeners) {
                        // Dispatch is by exact type match, so listeners of other types skip it.
                        if (TextUtils.equals(type, l.messageType())) {
                            l.onMessageReceive(message);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void invoke(final String method, final String params, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Each call gets its own BridgeManager, whose callback sends the result back,
                    // e.g. callbackId "7" with result {"ok":1} runs
                    // window.KNBTitansXCallback("7",{"ok":1}).
                    BridgeManager bridge = new BridgeManager(jsHost, new JsCallback() {
                        @Override
                        public void jsCallback(JSONObject result) {
                            // The window.X && guard keeps the script from throwing when the page
                            // has no such callback; a null result is passed as null.
                            evaluate("window." + JS_CALLBACK + " && window." + JS_CALLBACK + "("
                                    + JSONObject.quote(callbackId) + "," + (result != null ? result.toString() : "null") + ")");
                        }
                    });
                    // Added before invoke, so a bridge that finishes at once is still tracked
                    // until onDestroy.
                    bridges.add(bridge);
                    bridge.invoke(method, params, callbackId, JsHandler.Source.WEB);
                }
            });
        }
    }
}
