/*
 * A WebView that enables JavaScript, database and DOM storage and geolocation, then sends every
 * WebChromeClient and WebViewClient callback through two inner dispatchers to lists of listeners
 * that callers add. Listeners are inserted at the front of their list, so the newest one sees an
 * event first, and for callbacks that return a boolean the first listener to return true ends the
 * loop. The built-in JsDialogHandler is added first, so it stays last and answers JavaScript
 * alert, confirm and prompt with native dialogs unless a newer listener handles them. loadUrl adds
 * user query parameters to non-APK urls.
 */
package com.drarevel.android.presentation.sns.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class ContentWebView extends WebView {

    /**
     * Notified from invalidate once the page has content; while null, invalidate only redraws.
     */
    private ContentDisplayListener contentListener;
    /**
     * Kept newest-first by addChromeListener; ChromeEventDispatcher walks it in that order.
     */
    private List<ChromeEventHandler> chromeListeners;
    private List<PageEventListener> pageListeners;
    private UrlParamDecorator urlDecorator;

    public ContentWebView(Context context) {
        super(context);
        initSettings(context);
    }

    /**
     * initLists must run before addChromeListener or addPageListener is used, because the two
     * lists are created there.
     */
    private void initSettings(Context context) {
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setGeolocationEnabled(true);

        // These two dispatchers are the only route from the WebView to the added listeners;
        // installing another client through the setters below would cut all of them off.
        setWebChromeClient(new ChromeEventDispatcher());
        setWebViewClient(new PageEventClient());

        urlDecorator = new UrlParamDecorator(context);
        initLists();
    }

    private void initLists() {
        chromeListeners = new ArrayList<>();
        pageListeners = new ArrayList<>();
        // Every later handler is inserted at index 0, so this one moves to the end and acts as the
        // fallback for JavaScript dialogs.
        addChromeListener(new JsDialogHandler());
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (null != contentListener) {
            // The check runs on every redraw, so after a page reaches progress 100 with a content
            // height above zero the listener may be called many times, not once.
            if (getContentHeight() > 0 && getProgress() == 100) {
                contentListener.onContentDisplayed(this);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // A url whose last path segment ends in ".apk" is loaded unchanged; any other url,
        // including one with no path, goes through appendUserParams first.
        super.loadUrl(isNotApkUrl(url) ? urlDecorator.appendUserParams(url) : url);
    }

    /**
     * The test ignores case, so a last segment "App.APK" yields false; a url with no path segment
     * has a null last segment and yields true.
     */
    private boolean isNotApkUrl(String url) {
        Uri uri = Uri.parse(url);
        String last = uri.getLastPathSegment();

        return last == null || !last.toLowerCase().endsWith(".apk");
    }

    public void setOnContentDisplayListener(ContentDisplayListener l) {
        contentListener = l;
    }

    /**
     * Overridden only to mark it deprecated; calling it would replace ChromeEventDispatcher and
     * stop dispatch to the chrome listeners.
     */
    @Override
    @Deprecated
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    @Deprecated
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    /**
     * Inserting at index 0 lets the newest handler take precedence over JsDialogHandler and over
     * older handlers.
     */
    public void addChromeListener(ChromeEventHandler handler) {
        chromeListeners.add(0, handler);
    }

    public void addPageListener(PageEventListener listener) {
        pageListeners.add(0, listener);
    }

    /**
     * Proxy for {@link android.webkit.WebViewClient} events
     *
     * @see #addPageListener(PageEventListener)
     */
    private class PageEventClient extends WebViewClient {

        /**
         * Each callback calls the superclass first and then every page listener, newest first,
         * with no way for a listener to stop the others.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            for (PageEventListener listener : pageListeners) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            for (PageEventListener listener : pageListeners) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            for (PageEventListener listener : pageListeners) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            for (PageEventListener listener : pageListeners) {
                listener.onReceivedSslError(view, handler, error);
            }
        }

        /**
         * The superclass result is ignored. The first listener that returns true stops the loop
         * and keeps the WebView from loading the url; if every listener returns false, the WebView
         * loads it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            for (PageEventListener listener : pageListeners) {
                if (listener.shouldOverrideUrl(view, url)) return true;
            }
            return false;
        }
    }

    /**
     * Dispatcher for {@link android.webkit.WebChromeClient} events
     */
    private class ChromeEventDispatcher extends WebChromeClient {
        /**
         * Unlike the void callbacks, this one skips the superclass; if no handler returns true,
         * false leaves the message to the WebView's default handling.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            for (ChromeEventHandler handler : chromeListeners) {
                if (handler.onConsoleMessage(consoleMessage)) return true;
            }
            return false;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            for (ChromeEventHandler handler : chromeListeners) {
                handler.onHideCustomView();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            for (ChromeEventHandler handler : chromeListeners) {
                if (handler.onJsAlert(view, url, message, result)) return true;
            }
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            for (ChromeEventHandler handler : chromeListeners) {
                if (handler.onJsConfirm(view, url, message, result)) return true;
            }
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            for (ChromeEventHandler handler : chromeListeners) {
                if (handler.onJsPrompt(view, url, message, defaultValue, result)) return true;
            }
            return false;
        }

        /**
         * Every handler receives every progress value, and the superclass is not called.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            for (ChromeEventHandler handler : chromeListeners) {
                handler.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            for (ChromeEventHandler handler : chromeListeners) {
                handler.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            for (ChromeEventHandler handler : chromeListeners) {
                handler.onShowCustomView(view, callback);
            }
        }
    }

    /**
     * handle JavaScript alert, confirm, prompt event.
     */
    private class JsDialogHandler extends ChromeEventHandler {
        public JsDialogHandler() {
        }

        /**
         * Returning true tells the WebView that this dialog will answer result. The dialog cannot
         * be cancelled, so the back key cannot close it without a button. An exception from show
         * is caught and ignored.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });

            builder.setCancelable(false);
            builder.create();
            try {
                builder.show();
            } catch (Exception e) {

            }
            return true;
        }


        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();

                        }
                    });
            // Cancel sits on the neutral button; result.cancel makes the page's confirm call
            // return false.
            builder.setNeutralButton(android.R.string.cancel,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            try {
                builder.show();
            } catch (Exception e) {

            }
            return true;
        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            // The field starts with the page's default value, and OK returns whatever text it then
            // holds.
            final EditText input = new EditText(view.getContext());
            input.setText(defaultValue);
            builder.setView(input);
            builder.setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(input.getText().toString());
                        }
                    });
            builder.setNeutralButton(android.R.string.cancel,
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            try {
                builder.show();
            } catch (Exception e) {

            }
            return true;
        }
    }

    /**
     * Callback for invalidate, once the page has loaded fully and has a content height above zero.
     */
    public interface ContentDisplayListener {
        void onContentDisplayed(WebView view);
    }
}
