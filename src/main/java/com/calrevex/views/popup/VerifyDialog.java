package com.calrevex.views.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.WebSettingsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView wv;
    /**
     * Host of the URL first loaded, compared against mPageHost, the host of the page currently
     * loading.
     */
    private String mOriginHost;
    /**
     * volatile because onPageStarted writes it on the UI thread while JavaScript interface calls
     * read it on a WebView background thread.
     */
    private volatile String mPageHost;

    /**
     * Null in, null out. A URL without an authority part also yields null.
     */
    private static String hostOf(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * Compares hosts only, ignoring case; scheme and port are not compared. Always false when the
     * first URL had no host.
     */
    private boolean isOriginPage() {
        return mOriginHost != null && mOriginHost.equalsIgnoreCase(mPageHost);
    }

    public VerifyDialog(Activity context, String url, int theme, DensityUtil.VerifyCallback handler) {
        super(context, theme);

        // If the constructor is redirected, initDialog does not run and the dialog has no content.
        if (PatchProxy.isSupport(new Object[]{context, url, new Integer(theme), handler}, this, changeQuickRedirect, false, "29dca1a28c72a317695120300f2ef51d", 6917529027641081856L, new Class[]{Activity.class, String.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Integer(theme), handler}, this, changeQuickRedirect, false, "29dca1a28c72a317695120300f2ef51d", new Class[]{Activity.class, String.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE);
        } else {
            initDialog(context, url, theme, handler);
        }
    }

    /**
     * 默认不传url，使用 sliderCaptcha.xhtml 页面
     * @param context
     * @param theme
     * @param handler
     */
    public VerifyDialog(Activity context, int theme, DensityUtil.VerifyCallback handler) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme), handler}, this, changeQuickRedirect, false, "2e28941f0b6942fba00bb42c41686c85", 6917529027641081856L, new Class[]{Activity.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme), handler}, this, changeQuickRedirect, false, "2e28941f0b6942fba00bb42c41686c85", new Class[]{Activity.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE);
        } else {
            // No-URL variant: the slider captcha page address comes from ShareUrls.buildUrl.
            String url = ShareUrls.buildUrl("sliderCaptcha.xhtml");
            initDialog(context, url, theme, handler);
        }
    }

    private void initDialog(Activity context, String url, int theme, DensityUtil.VerifyCallback handler) {

        if (PatchProxy.isSupport(new Object[]{context, url, new Integer(theme), handler}, this, changeQuickRedirect, false, "29cedc9a164f92b0d0bd042af4a967f2", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, new Integer(theme), handler}, this, changeQuickRedirect, false, "29cedc9a164f92b0d0bd042af4a967f2", new Class[]{Activity.class, String.class, Integer.TYPE, DensityUtil.VerifyCallback.class}, Void.TYPE);
            return;
        }
        // Set before the first load so the host check in appNotificationWithCheck has a reference
        // from the first page on.
        mOriginHost = hostOf(url);
        setContentView(R.layout.popup_answer);
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Touching outside does not close the dialog. Nothing here disables cancelling with the
        // back key.
        setCanceledOnTouchOutside(false);

        final LinearLayout progressBarLL = (LinearLayout) findViewById(R.id.answer_loading);
        wv = (WebView) findViewById(R.id.pop_answer_web);
        WebSettings settings = wv.getSettings();
        settings.setLoadWithOverviewMode(true);//自定义缩放
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        // Passwords and form data entered on the verification page are not stored by WebView.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);//不显示控制点击
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置根据cloum排版
        // The page is fetched fresh on every open rather than served from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Applied after the explicit settings above, so any setting it changes overrides them.
        WebSettingsHelper.applySettings(settings, context.getApplicationContext());
        JSInteraction jsInteraction = new JSInteraction(context, this, handler);
        // Page scripts reach the bridge as window.calrevexModel. Only methods annotated
        // @JavascriptInterface are callable.
        wv.addJavascriptInterface(jsInteraction, "calrevexModel");
        wv.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "3ca5fb0fc1f5d78868ba98224acb18d2", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "3ca5fb0fc1f5d78868ba98224acb18d2", new Class[]{WebView.class, String.class}, Boolean.TYPE);
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "92f182fdc99afdc957cdb5cc784506e8", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "92f182fdc99afdc957cdb5cc784506e8", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                    return;
                }
                // Recorded on every navigation, including redirects to other hosts. A bridge call
                // from a page on another host is then ignored.
                mPageHost = hostOf(url);
                progressBarLL.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "8d0b79966b8cdfb4c562a511c0a6cc90", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "8d0b79966b8cdfb4c562a511c0a6cc90", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                progressBarLL.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "6cfc597c871a52cc68df5b7e86099625", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "6cfc597c871a52cc68df5b7e86099625", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                    return;
                }
                // Replaces the failed page with the bundled asset error page.
                view.loadUrl("file:///android_asset/error_page.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        wv.loadUrl(url);
    }

    /**
     * Any view that uses this dialog as its click listener closes it.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3424257f23711f9265fbe32d498ade30", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3424257f23711f9265fbe32d498ade30", new Class[]{View.class}, Void.TYPE);
        } else {
            dismiss();
        }
    }


    /**
     * Object exposed to the page. It holds the activity for the toast and for posting the callback
     * to the UI thread.
     */
    public static class JSInteraction {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Activity mContext;
        private Dialog mDialog;
        private DensityUtil.VerifyCallback mHandler;

        public JSInteraction(Activity context, Dialog dialog, DensityUtil.VerifyCallback handler) {

            if (PatchProxy.isSupport(new Object[]{context, dialog, handler}, this, changeQuickRedirect, false, "f36137a5ececee7b16a8503a572a3700", 6917529027641081856L, new Class[]{Activity.class, Dialog.class, DensityUtil.VerifyCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, dialog, handler}, this, changeQuickRedirect, false, "f36137a5ececee7b16a8503a572a3700", new Class[]{Activity.class, Dialog.class, DensityUtil.VerifyCallback.class}, Void.TYPE);
            } else {
                mContext = context;
                mDialog = dialog;
                mHandler = handler;
            }
        }

        @JavascriptInterface
        public void appNotificationWithCheck(String json) {
            if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "ff66ff63967a7ce030c2d24b23c4c3d7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "ff66ff63967a7ce030c2d24b23c4c3d7", new Class[]{String.class}, Void.TYPE);
            } else {
                // Messages are dropped unless the current page is on the host that was originally
                // loaded.
                if (mDialog instanceof VerifyDialog && !((VerifyDialog) mDialog).isOriginPage()) {
                    return;
                }
                try {
                    // Both "notiCode" (string) and "parmas" (object, spelled as here) are
                    // required. If either is missing or the text is not JSON, the exception is
                    // printed and the callback never runs.
                    JSONObject jsonObject = new JSONObject(json);
                    String notiCode = jsonObject.getString("notiCode");
                    JSONObject parmas = jsonObject.getJSONObject("parmas");
                    // A non-empty code other than "check" or "qa" shows a toast and keeps the
                    // dialog open. An empty code, "check" or "qa" closes it. In every case the
                    // callback below still runs.
                    if (!StringUtils2.isEmpty(notiCode) && !notiCode.equals("check") && !notiCode.equals("qa")) {
                        Toast.makeText(mContext, "通知： " + notiCode, Toast.LENGTH_LONG).show();
                    } else {
                        mDialog.dismiss();
                    }
                    // optString returns "" for a missing key, so absent fields reach the callback
                    // as empty strings, not null.
                    final String slideCredential = parmas.optString("slideCredential");
                    final String slideId = parmas.optString("slideId");
                    final String checkAnswer = parmas.optString("checkAnswer");
                    final String checkAnswerId = parmas.optString("checkAnswerId");
                    // Bridge calls arrive off the UI thread, so the callback is posted to the
                    // activity's UI thread.
                    mContext.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7927d714ff5fc94fc437fa47da592f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7927d714ff5fc94fc437fa47da592f1", new Class[0], Void.TYPE);
                            } else if (!StringUtils2.isEmpty(checkAnswerId)) {
                                mHandler.doAfterVerify(checkAnswer, checkAnswerId);
                            } else {
                                mHandler.doAfterVerify(slideCredential, slideId);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
