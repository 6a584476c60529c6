/*
 * Hosts a WebView that loads a payment page and hands URL interception, cancellation and failure
 * to a PayHandler created by PayHandlerFactory from the trade number and channel. The url, title,
 * tradeNum and payChannel fields come from saved state, else the launching Intent's data URI
 * query, else its extras, and are written back to the Bundle on save so recreation restores them.
 * The nested chrome client turns JavaScript alert, confirm and prompt into non-cancelable
 * AlertDialogs whose button listeners complete the JsResult. The nested view client shows progress
 * and, on main-frame load or SSL errors, blanks the page and shows a dialog that reloads or
 * reports failure. As PayResultCallback it returns the pay result to the caller or hands off to
 * another activity.
 */
package com.drarevel.android.pay.cashier;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarevel.android.pay.cashier.codelog.CashierCodeLog;
import com.drarevel.android.pay.cashier.codelog.LogContext;
import com.drarevel.android.pay.cashier.codelog.LogDescriptor;
import com.drarevel.android.pay.cashier.model.CashierPayResult;
import com.drarevel.android.pay.cashier.util.DialogUtils;
import com.drarevel.android.pay.cashier.webpay.PayHandler;
import com.drarevel.android.pay.cashier.webpay.PayHandlerFactory;
import com.drarevel.android.pay.cashier.webpay.PayResultCallback;

import java.io.File;

public class WebPayActivity extends AppCompatActivity implements PayResultCallback, LogDescriptor {

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * The page loaded at start; load error handlers compare the failing URL with it to choose
     * between a retry dialog and a plain error dialog.
     */
    public String url;
    public String title;
    /**
     * Created once in onCreate and used by every navigation, cancel and failure path below, so it
     * must exist before the WebView starts loading.
     */
    public PayHandler payPresenter;
    public String tradeNum; // 订单号
    /**
     * Stays 0 when absent or when the query value is not an integer; it is passed to the handler
     * factory and appears in every log label.
     */
    public int payChannel = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only when there is neither saved state nor an Intent; failure is then reported once
        // the views and handler exist.
        boolean mUrlEmpty = false;

        Intent intent = null;
        Uri uri = null;

        // Saved state wins over the Intent, so values changed while running, such as a title from
        // the page, survive recreation.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            payChannel = savedInstanceState.getInt("payChannel", 0);
            title = savedInstanceState.getString("title");
            tradeNum = savedInstanceState.getString("tradeNum");
        } else if ((intent = getIntent()) != null) {
            // A data URI takes priority; when present its query parameters are used and the Intent
            // extras are ignored entirely.
            uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                title = uri.getQueryParameter("title");
                tradeNum = uri.getQueryParameter("tradeNum");
                String payChannelStr = uri.getQueryParameter("payChannel");
                if (!TextUtils.isEmpty(payChannelStr)) {
                    // A value such as "abc" throws NumberFormatException, which is swallowed,
                    // leaving payChannel at 0.
                    try {
                        payChannel = Integer.valueOf(payChannelStr);
                    } catch (NumberFormatException e) {
                    }
                }
            } else {
                url = intent.getStringExtra("url");
                payChannel = intent.getIntExtra("payChannel", 0);
                title = intent.getStringExtra("title");
                tradeNum = intent.getStringExtra("tradeNum");
            }

            // Only reached on the Intent path: an empty title falls back to the activity's own
            // title, or to "" when that is null.
            if (TextUtils.isEmpty(title)) {
                title = getTitle() == null ? "" : getTitle().toString();
            }
        } else {
            mUrlEmpty = true;
        }

        setContentView(R.layout.cashier_activity_web_pay);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.top_progress);

        // Must run after the fields are filled and before initWebView, whose clients call
        // payPresenter as soon as loading begins.
        payPresenter = PayHandlerFactory
                .create(this, this, tradeNum, payChannel);

        initWebView();

        // With no URL, loadUrl inside initWebView returned early, so this is the only outcome the
        // handler receives.
        if (mUrlEmpty) {
            payPresenter.onFail(getString(R.string.cashier_net_empty_tips));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped before destroy so no client callback reaches this finishing activity.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or recreation restores nulls and
        // channel 0.
        outState.putString("url", url);
        outState.putInt("payChannel", payChannel);
        outState.putString("title", title);
        outState.putString("tradeNum", tradeNum);
    }


    public final void initWebView() {
        // Uses the application context so the database and cache paths do not depend on this
        // activity.
        Context context = webView.getContext().getApplicationContext();
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);//告诉WebView启用js
        webView.getSettings().setDatabaseEnabled(true);//可以读写数据库
        webView.getSettings().setGeolocationEnabled(true);//可以使用地理位置
        webView.getSettings().setDomStorageEnabled(true);//设置storage

        String dbCacheDir = context.getDatabasePath("webview").getAbsolutePath();
        webView.getSettings().setDatabasePath(dbCacheDir);  //数据库路径
        webView.getSettings().setAppCacheEnabled(true);     //开启缓存机制
        webView.getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "webview"); //缓存路径
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mixed content is blocked only on Lollipop and above; older versions keep the platform
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");//废除
        webView.removeJavascriptInterface("accessibility");//废除
        webView.removeJavascriptInterface("accessibilityTraversal");//废除

        // 禁止WebView访问file://文件
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Downloads are not saved in place; each one is handed to another app as an ACTION_VIEW
        // Intent.
        webView.setDownloadListener(new WebPayDownloadListener());

        webView.setWebChromeClient(new WebPayChromeClient());
        webView.setWebViewClient(new WebPayWebViewClient());

        // The setting is wrapped so any Throwable from it is ignored and setup continues.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable e) {
            }
        }

        // loadUrl posts to the view's queue, so the page starts loading after onCreate returns; a
        // null or empty url does nothing.
        loadUrl(url);
        setTitle(title);

    }


    /**
     * A single OK button, not cancelable, so the dialog ends only through the listener, which gets
     * this activity and the failing URL.
     */
    public void showNetErrorDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cashier_alert_title)
                .setMessage(getString(R.string.cashier_net_error_tips))
                .setPositiveButton(android.R.string.ok, WebPayConfirmClickListener.create(this, url))
                .setCancelable(false)
                .show();
    }

    /**
     * Offers Retry and Cancel, both listeners receiving the failing URL; it cannot be dismissed
     * with back or an outside touch.
     */
    public void showRetryDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cashier_alert_title)
                .setMessage(getString(R.string.cashier_net_error_tips))
                .setPositiveButton(R.string.cashier_retry, WebPayReloadClickListener.create(this, url))
                .setNegativeButton(android.R.string.cancel, WebPayCancelClickListener.create(this, url))
                .setCancelable(false)
                .show();
    }



    /**
     * Posting runs the load on the view's message queue, so callers on any thread can use it;
     * exceptions from the load are swallowed.
     */
    public void loadUrl(final String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Cancellation is reported only when the default up navigation does not handle it; true is
        // always returned.
        if (super.onSupportNavigateUp()) {
            return true;
        }
        payPresenter.onCancel();
        return true;
    }


    /**
     * Never calls super, so back never closes the page directly: OK reports a cancel to the
     * handler, Cancel only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog(null, getString(R.string.cashier_make_sure_cancel_pay),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        payPresenter.onCancel();
                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogUtils.dismissDialogInterface(dialog);
                    }
                });
    }

    @Override
    public String describe() {
        // Category used for this activity's LogContext entries.
        return LogContext.CATEGORY_CASHIER;
    }

    /**
     * Every JsResult passed to these handlers must be confirmed or cancelled exactly once or the
     * page's script stays blocked; the non-cancelable dialog forces a button press that does so.
     */
    public class WebPayChromeClient extends WebChromeClient {

        public static void confirmAlert(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }

        public static void confirmDialog(JsResult result, DialogInterface dialog, int which) {
            result.confirm();
        }

        public static void cancelDialog(JsResult result, DialogInterface dialog, int which) {
            result.cancel();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                // At 100 the bar is hidden without resetting its value; onPageStarted makes it
                // visible again for the next page.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty titles are ignored; a non-empty one is stored too, so it is saved and restored
            // with the state.
            if (!TextUtils.isEmpty(title)) {
                WebPayActivity.this.title = title;
                setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the WebView this app shows the dialog; both buttons confirm
            // because an alert has no cancel outcome.
            showAlertDialog(null, message, JsResultConfirmListener.create(result), JsResultConfirmListener.create(result));
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            showAlertDialog(null, message, JsResultConfirmListener.create(result), JsResultCancelListener.create(result));
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The EditText is prefilled with the page's default value and passed to the OK
            // listener, which reads it at click time.
            EditText editText = new EditText(view.getContext());
            editText.setText(defaultValue);
            showAlertDialog(editText, message, JsPromptConfirmListener.create(result, editText), JsPromptCancelListener.create(result));
            return true;
        }

        public static void confirmPrompt(JsPromptResult result, EditText text, DialogInterface dialog, int which) {
            result.confirm(text.getText().toString());
        }

        public static void cancelPrompt(JsPromptResult result, DialogInterface dialog, int which) {
            result.cancel();
        }

    }


    public class WebPayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The handler decides: true stops the WebView from loading the URL itself, false lets
            // it load.
            return payPresenter.handleUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On M and above the request-based overload shows the dialog, so only older versions
            // act here; the error is logged on every version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Example: if the starting page itself fails, the user may retry it; if a page
                // reached later fails, only the plain error dialog appears.
                if (WebPayActivity.getUrl(WebPayActivity.this).equals(failingUrl)) {
                    showRetryDialog(failingUrl);
                } else {
                    showNetErrorDialog(failingUrl);
                }
                // Blanking the view hides the WebView's own error page behind the dialog.
                loadUrl("about:blank");
            }
            WebPayActivity.this.logLoadUrlError(WebPayWebViewClient.class, "errorCode=" + errorCode + ", description=" + description + ", url=" + failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures show a dialog and blank the page; failed sub-resources such
            // as images are only logged.
            if (request.isForMainFrame()) {
                String url = request.getUrl().toString();
                if (WebPayActivity.getUrl(WebPayActivity.this).equals(url)) {
                    showRetryDialog(url);
                } else {
                    showNetErrorDialog(url);
                }
                loadUrl("about:blank");
            }
            logLoadUrlError(WebPayWebViewClient.class, "errorCode=" + error.getErrorCode()
                    + ", description=" + error.getDescription() + ", url=" + request.getUrl());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the handler, so the page is never shown over a
            // bad certificate; the view is then blanked.
            super.onReceivedSslError(view, handler, error);
            loadUrl("about:blank");
            // Both buttons dismiss the dialog, but only OK, through SslErrorProceedListener,
            // reports the failure; Cancel leaves the blank page open.
            showAlertDialog(null, getString(R.string.cashier_ssl_error_tips),
                    SslErrorProceedListener.create(this, error), null);
            logLoadUrlError(WebPayWebViewClient.class, error.toString());
        }

        /**
         * Dismisses the dialog first, then reports failure with the certificate's URL followed by
         * a fixed suffix.
         */
        public static void showSslErrorDialog(WebPayWebViewClient client, SslError error, DialogInterface dialog, int which) {
            DialogUtils.dismissDialogInterface(dialog);
            WebPayActivity.getPayPresenter(client.getActivity()).onFail(error.getUrl() + "证书错误");
        }

        /**
         * Lets the static helper above reach the outer activity and its pay handler.
         */
        private WebPayActivity getActivity() {
            return WebPayActivity.this;
        }

    }

    public class WebPayDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }


    /**
     * Buttons with a null listener still dismiss the dialog; setCancelable(false) blocks back and
     * outside touches so one button is always pressed.
     */
    public void showAlertDialog(@Nullable View customView, String msg,
                                @Nullable DialogInterface.OnClickListener onClickListener,
                                @Nullable DialogInterface.OnClickListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.cashier_alert_title)
                .setMessage(msg);
        if (customView != null) {
            builder.setView(customView);
        }
        builder.setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onCancelListener)
                .setCancelable(false);
        builder.show();
    }

    /**
     * Static accessors let callers reach this activity's fields, given an instance.
     */
    public static WebView getWebView(WebPayActivity activity) {
        return activity.webView;
    }

    public static PayHandler getPayPresenter(WebPayActivity activity) {
        return activity.payPresenter;
    }

    public static ProgressBar getProgressBar(WebPayActivity activity) {
        return activity.progressBar;
    }

    public static String getUrl(WebPayActivity activity) {
        return activity.url;
    }

    public static String updateTitle(WebPayActivity activity, String title) {
        // Stores the title only; the visible activity title is not changed here.
        activity.title = title;
        return title;
    }

    // "加载失败" dialog actions: confirm and cancel report failure, retry reloads the url
    public static void onNetErrorConfirm(WebPayActivity activity, String url, DialogInterface dialog, int which) {
        activity.payPresenter.onFail(url + "加载失败");
    }

    public static void onRetryClick(WebPayActivity activity, String url, DialogInterface dialog, int which) {
        activity.loadUrl(url);
    }

    public static void onRetryCancel(WebPayActivity activity, String url, DialogInterface dialog, int which) {
        activity.payPresenter.onFail(url + "加载失败");
    }

    /**
     * Static form of the instance method, for callers that hold only the activity.
     */
    public static void logLoadUrlError(WebPayActivity activity, Class sourceClass, String errorMessage) {
        activity.logLoadUrlError(sourceClass, errorMessage);
    }

    @Override
    public void onPayResult(CashierPayResult payResult) {
        Intent intent = new Intent();
        // The outcome travels inside the Intent written by payResult, so the caller reads it from
        // the data; the result code is always RESULT_OK.
        payResult.writeTo(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLaunchIntent(Intent intent) {
        // The activity finishes only when the start succeeds; when no app handles the Intent it is
        // logged with the page-not-found label and the page stays open.
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            CashierCodeLog.e(WebPayActivity.class,
                    new LogContext(describe(), LogContext.PAGE_NOT_FOUND_LABEL, LogContext.channelLabel(payChannel, null)),
                    CashierCodeLog.getStackTraceAbstract(e)
            );
        }
    }


    public final void logLoadUrlError(Class sourceClass, String errorMessage) {
        // Logs under the web-load category with the channel label prefixed by "loadUrl-", so load
        // failures can be grouped per channel.
        CashierCodeLog.e(sourceClass,
                new LogContext(describe(), LogContext.CATEGORY_WEB_LOAD, "loadUrl-" + LogContext.channelLabel(payChannel, null)),
                errorMessage
        );
    }

}
