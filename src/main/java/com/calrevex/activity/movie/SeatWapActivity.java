/*
 * Hosts a seat-selection web page inside a WebView. onCreate binds the views through findViews and
 * then calls initViews. initViews reads the intent extras and picks the page address: either a
 * discount's own seat address, or a base address that setupUrl extends with user and app query
 * parameters. It then configures the WebView and loads the page. A WebChromeClient drives the
 * progress bar and shows page alerts as native dialogs, and a WebViewClient routes every link
 * through WebViewHelper.processHref. Most methods first ask PatchProxy whether changeQuickRedirect
 * holds a replacement; if it does, they dispatch to it and skip their own body.
 */
package com.calrevex.activity.movie;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calrevex.R;
import com.calrevex.activity.common.WebViewHelper;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DiscountAd;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.WebSettingsHelper;

public class SeatWapActivity extends BaseActivity {
    /**
     * Consulted by PatchProxy at the top of each method; when it supplies a replacement, the
     * method's own body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in findViews, so it is null only until onCreate has run that step; onResume checks for
     * this.
     */
    private WebView payview;
    private ProgressBar payPb;
    /**
     * Movie id sent as the mpid query parameter; read from the intent, then replaced by the
     * discount's mpid when a DISCOUNT extra is present.
     */
    private String mpid;
    private String mName;
    /**
     * Final page address, set either from the discount's seat address or by setupUrl; it stays
     * null until one of them runs.
     */
    private String url;
    /**
     * Added to the query string only when it is not blank.
     */
    private String discountid;

    /**
     * True when the intent asks for the discount's own seat address instead of a built one; it has
     * effect only when a DISCOUNT extra is also passed.
     */
    private boolean useDiscountUrl;
    private DiscountAd discount;

    public SeatWapActivity() {
        // When a replacement is dispatched the assignment below is skipped, but the field keeps
        // the default false for a boolean either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "105efffb79418c94f409531cc832e396", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "105efffb79418c94f409531cc832e396", new Class[0], Void.TYPE);
        } else {
            useDiscountUrl = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "816b4a11e1e76207cbf1f06b47338850", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "816b4a11e1e76207cbf1f06b47338850", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            // findViews must run before initViews, because initViews uses payview and payPb.
            super.onCreate(savedInstanceState);
            findViews();
            initViews();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6787f8cef95a9b42c8c052623bd32de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6787f8cef95a9b42c8c052623bd32de", new Class[0], Void.TYPE);
            return;
        }
        // resumeTimers restarts JavaScript timers for all WebViews in the process, not only this
        // one; the null check guards the case where findViews never bound the view.
        super.onResume();
        if (payview != null) {
            payview.resumeTimers();
        }
    }

    @Override
    public int getContentView() {
        // This layout must contain the pay_view WebView and the pay_pb ProgressBar that findViews
        // looks up.
        return R.layout.pay_view;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f2e7c3ebd91dbb0c21ba6bb95229f36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f2e7c3ebd91dbb0c21ba6bb95229f36", new Class[0], Void.TYPE);
            return;
        }
        payview = (WebView) findViewById(R.id.pay_view);
        payPb = (ProgressBar) findViewById(R.id.pay_pb);
    }

    @SuppressLint({})
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2755a15425c04eccb30e7acac186f47c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2755a15425c04eccb30e7acac186f47c", new Class[0], Void.TYPE);
            return;
        }
        // Plain extras come first; a DISCOUNT object, if present, then overrides mpid, title and
        // discountid.
        mpid = getIntent().getStringExtra("mpid");
        mName = getIntent().getStringExtra("title");
        String seatWapUrl = getIntent().getStringExtra("SEAT_WAP_URL");

        useDiscountUrl = getIntent().getBooleanExtra("DISCOUNT_URL", false);
        discount = (DiscountAd) getIntent().getSerializableExtra("DISCOUNT");
        if (discount != null) {
            discountid = discount.discountid;
            mpid = discount.mpid;
            mName = discount.title;

            // The discount address is loaded as it is, with no query parameters added. If
            // selectSeatURL is null, url stays null and the built address is used instead.
            if (useDiscountUrl) url = discount.selectSeatURL;
        } else {
            discountid = getIntent().getStringExtra("discountid");
        }

        setCustomTitle(mName);
        // SEAT_WAP_URL and mpid are required even when the discount address will be loaded. If
        // either is blank, a toast appears and the method returns, leaving the WebView
        // unconfigured and the activity open.
        if (StringUtils2.isBlank(seatWapUrl) || StringUtils2.isBlank(mpid)) {
            DensityUtil.showToast(getApplicationContext(), "出错了...");
            return;
        }
        // Builds the address only when the discount branch did not already supply one.
        if (url == null) setupUrl(seatWapUrl);
        // Any exception while configuring or loading shows a toast and closes the activity.
        try {
            WebSettings webSettings = payview.getSettings();
            // Passwords and form data are not stored, JavaScript is on, and pinch zoom works
            // without on-screen controls. The cache is bypassed so each visit fetches the page
            // again, and WebSettingsHelper then applies its own extra settings.
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            WebSettingsHelper.applySettings(webSettings, getApplicationContext());
            payview.loadUrl(url);
            payview.setWebChromeClient(new WebChromeClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "74974fe43d742ce4c7a44f224928d1bf", 4611686018427387904L, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "74974fe43d742ce4c7a44f224928d1bf", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        // At 100 the bar is hidden; any lower value shows it again only if it was
                        // hidden, so a new navigation brings the bar back.
                        if (100 == newProgress) {
                            payPb.setVisibility(View.GONE);
                        } else {
                            if (payPb.getVisibility() == View.GONE) {
                                payPb.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                    if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, "0cf05130a1d341104899b6594b71fd55", 4611686018427387904L, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, "0cf05130a1d341104899b6594b71fd55", new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
                    }
                    // While the activity is finishing, the alert is cancelled instead of shown;
                    // returning true tells the WebView the alert has been handled.
                    if (activityFinish) {
                        result.cancel();
                        return true;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(SeatWapActivity.this, R.style.AlertDialog);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    // Closing the dialog by back or outside tap cancels the JsResult; the page's
                    // script stays blocked until the result is either confirmed or cancelled.
                    builder.setOnCancelListener(dialog -> result.cancel());
                    builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "497f2983d9ab48928258e71755e306b5", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "497f2983d9ab48928258e71755e306b5", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            result.confirm();
                            dialog.dismiss();
                        }

                    });
                    builder.create().show();
                    // Returning true means the WebView does not show its own default alert.
                    return true;
                }
            });
            payview.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "361b44beeaabe1e5ea3f6ec2d03d427b", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "361b44beeaabe1e5ea3f6ec2d03d427b", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                    } else {
                        super.onPageStarted(view, url, favicon);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "5f6e312627e7346d078cbca8cd0d57f1", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "5f6e312627e7346d078cbca8cd0d57f1", new Class[]{WebView.class, String.class}, Boolean.TYPE);
                    }
                    // Every link goes through WebViewHelper.processHref; when it calls
                    // doPrivateThing back, the link loads in this same WebView.
                    WebViewHelper.processHref(SeatWapActivity.this, view, url, new WebViewHelper.IClickCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void doPrivateThing(WebView view, String url) {
                            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "216b7756d8fc6c261090a5b7fe1d1241", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "216b7756d8fc6c261090a5b7fe1d1241", new Class[]{WebView.class, String.class}, Void.TYPE);
                            } else {
                                view.loadUrl(url);
                            }
                        }
                    });
                    // Always true, so the WebView never navigates by itself; loading happens only
                    // through the callback.
                    return true;
                }

            });
        } catch (Exception e) {
            showToast("活动链接无效");
            finish();
        }

    }

    /**
     * Appends the query string to the base address. A "?" is always added, so the base must carry
     * no query of its own. For base B, mpid 12 and a blank discountid, the result is
     * B?mpid=12&memberid=…&nickname=…&memberEncode=…&mobile=…&appkey=…&appVersion=…&osType=android&from=app.
     * The values are appended as they are, without URL encoding.
     */
    private void setupUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "4f95d23cea593dfcc2627d2fe95f2462", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "4f95d23cea593dfcc2627d2fe95f2462", new Class[]{String.class}, Void.TYPE);
            return;
        }


        StringBuffer sb = new StringBuffer();
        sb.append(url).append("?mpid=").append(mpid).append("&memberid=")
                .append(UserManager.getMemberId(this)).append("&nickname=").append(UserManager.getNickname())
                .append("&memberEncode=").append(UserManager.getMemberEncode()).append("&mobile=")
                .append(UserManager.getMobile()).append("&appkey=").append("android2009").append("&")
                .append("appVersion").append("=").append(AppInfo2.appVersion)
                .append("&osType=").append("android").append("&from=app").append(StringUtils2.isBlank(discountid) ? "" : "&discountid=" + discountid);

        // Stored in the field; initViews loads it right after this call returns.
        this.url = sb.toString();
    }
}
