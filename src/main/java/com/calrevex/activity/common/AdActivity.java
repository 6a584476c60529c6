/*
 * Hosts H5 campaign and order pages in a WebView. onCreate reads the intent extras into fields and
 * sends any link outside the m.movietickets host to KNBActivity; otherwise it waits for login if
 * the intent asks for it, then wires the WebView clients, sets cookies and loads the page. Link
 * clicks go through dealUrl to the inherited doActionSuperLink. JavaScript callbacks post messages
 * to AdHandler, which updates the share info, city, location, title and menu. The menu, the share
 * buttons and the save actions turn the page or its share data into shares or image files, and
 * onActivityResult finishes the login, phone-binding and file-chooser round trips.
 */
package com.calrevex.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.calrevex.R;
import com.calrevex.base.SuperLinkBaseActivity;
import com.calrevex.base.UserManager;
import com.calrevex.base.knb.KNBActivity;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.base.util.PictureDir;
import com.calrevex.util.StringUtils;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.util.BackgroundThread;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ImageSaver;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calrevex.util.url.YPSharePlatForm;
import com.calrevex.util.url.YPUrlH5Info;
import com.calrevex.util.url.JsLocationCallback;
import com.calrevex.util.url.JsMessageDispatcher;
import com.calrevex.util.url.JsShareCallback;
import com.calrevex.util.url.WebUserAgentHelper;
import com.calrevex.views.CommonWebHtmlView;
import com.calbefen.util.BitmapUtils;
import com.share.library.ShareData;
import com.share.library.ShareTarget;
import com.share.library.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 活动等H5页面
 */
public class AdActivity extends SuperLinkBaseActivity implements
    JsShareCallback, JsLocationCallback {

    /**
     * Message codes for AdHandler. Each value must stay distinct from the other `what` codes below
     * (279, 280, 288, 290), because handleMessage switches on them in one block.
     */
    public static final int CANCEL_BITMAP_LOADER = 100000;
    public static final int GET_CITY_INFO = 281;
    public static final int SET_CITY = 291;
    public static final int GET_LOCATION = 289;
    public static final int GET_DRAMADEATIL_INFO = 100001;

    /**
     * Built once, when the class loads, from PictureDir.storageRoot; saveBitmapToCamera writes
     * captured pages into this folder.
     */
    public static final String DCIMCamera_PATH = PictureDir.storageRoot.toString() + "/DCIM/Camera/";//保存路径

    /**
     * Debug entry point: it sets the WEB_TEST extra, so initData turns on isTest and test() shows
     * the panel for typing a URL.
     */
    public static void TEST(Activity activity) {
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra(":test", true);
        intent.putExtra("link", "https://www.baidu.com");
        activity.startActivity(intent);
    }

    /**
     * The red-packet H5 page (push type PUSH_REDPACK and the H5 redirect "redpack").
     */
    public static Intent getRedPackIntent(Context context) {
        // WEB_LOGIN is forced to true, so checklogin will ask for a login before the page loads.
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(WEB_LINK, com.calrevex.net.ShareUrls.buildUrl("redpack"));
        intent.putExtra(WEB_LOGIN, true);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 活动传入的参数 link
     */
	public static final String WEB_LINK = "link";

    /**
     * 活动传入的参数 title
     */
    public static final String WEB_TITLE = "title";

    public static final String WEB_TITLE_CHANGE = "title_change";

    public static final String WEB_DRAMA_PAY = "dramaPay";

    public static final String H5_POSITIVE_CLOSE = "h5_positive_close";

    /**
     * H5页面没有隐藏刷新 新增hide_share_refresh 这个标记
     *
     */
    public static final String HIDE_SHARE_REFRESH = "hide_share_refresh";

    /**
     * H5页面参数 login 是否需要登录
     */
    public static final String WEB_LOGIN = "login";

    public static final String WEB_BINDPHONE = "bindphone";


    /**
     * Set from the COME_FROM_WALA extra; it shows the bottom share bar, enables whole-document
     * drawing and hides the refresh item.
     */
    public boolean wetherFromWala;
    /**
     * web使用
     */
    public WebView webView;
    public CommonWebHtmlView webViewCommon;
    public String title;
    public String url;
    public ProgressBar progressView;
    public boolean mHideShareRefresh = false;


    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    public static final String SHARE_IMGBM = "SHARE_IMGBM";

    public static final int UPDATE_SHARE_BUTTON = 288;
    public static final int UPDATE_WPTITLE = 290;

    public static final int GET_BITMAP = 279;
    public static final int REFRESH_PAGE = 280;
    public static final String COME_FROM_WALA = "come_from_wala";
    public static final String COME_FROM_ORDER = "come_from_order";
    public static final String FROM_PAY_SUCCESS = "from_pay_success";
    public static final String FINISH_WITH_ANIM = "finish_with_anim";

    public String walaTitle;
    public String walaContent;
    public String walaImgBM;

    public View layoutShare;
    public View shareSave;
    public boolean mFromOrder;
    public String mDramaid;
    public String mDramaName;
    public String mDate;
    public String mAddress;
    public String mImageUrl;
    public String mUrl;
    public String mShowType;
    /**
     * Request code for the phone-binding screen; onActivityResult re-runs checkAuthority on
     * RESULT_OK and finishes on any other result.
     */
    public final int BIND_PHONE = 20002;

    public boolean redPack;
    public boolean needLogin = false;
    public boolean needBindPhone = false;
    public boolean titleChanged = false;
    public boolean isDramaPay = false;
    /**
     * Read from the WEB_USEPORT extra, default true; it feeds both setUseWideViewPort and
     * setLoadWithOverviewMode, so the two always match.
     */
    public boolean useWebViewPort = true;
    public final static String WEB_USEPORT = "useport";
    public static final String DATA_TYPE = "TYPE";
    public static final String DATA_MODULE = "MODULE";

    /**
     * 从H5分享调用js进来的分享标记
     */
    public int shareFlag = 0;

    /**
     * Share-channel bitmask, most significant bit first: 8 for "wxapp", 4 for "wxtimeline", 2 for
     * "qq", 1 for "sina". For example, a value of 10 shows only the "wxapp" and "qq" items.
     */
    public boolean sendWalaFromHere = false;

    public Bitmap shareLogoBitmap;
    public boolean fromPaySuccess = false;

    public boolean finishWithAnim = false;

    /**
     * Created together with the activity; JavaScript bridge code reaches it through getHandler and
     * posts messages that run on the main thread.
     */
    public AdHandler handler = new AdHandler(this);

    /**
     * 是否测试
     */
    public boolean isTest = false;
    public LinearLayout adTest;
    public String flashURL;

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags lead to WebView capture (the share-bar save button and the download menu
        // item). enableSlowWholeDocumentDraw must run before any WebView exists in the process, so
        // it comes ahead of super.onCreate and the view lookup; it lets shareFactory draw the
        // whole page instead of only the visible part.
        wetherFromWala = getIntent().getBooleanExtra(COME_FROM_WALA, false);
        mFromOrder = getIntent().getBooleanExtra(COME_FROM_ORDER, false);
        if (wetherFromWala && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        if (mFromOrder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        initData();
        // Only links that start with the m.movietickets host are shown here. Anything else,
        // including a blank link, is handed to KNBActivity, and this screen closes before any view
        // is set up.
        if (!useGWWeb(url)) {
            startActivity(KNBActivity.createIntent(this, url));
            finish();
            return;
        }
        // The order matters: initData has filled needLogin, so checkAuthority can either build the
        // page now or wait for the login callback.
        checkAuthority();
        test();
    }

    private void test() {
        // The views are looked up only in test mode, so in normal runs the test panel stays as the
        // layout defines it.
        if (isTest) {
            adTest = (LinearLayout) findViewById(R.id.ad_test);
            adTest.setVisibility(View.VISIBLE);

            EditText textView = (EditText) findViewById(R.id.ad_url_et);
            Button btn = (Button) findViewById(R.id.ad_url_confirm_btn);
            btn.setOnClickListener(v -> {
                // An empty field is ignored. Any other text goes to the inherited handleUrl as
                // typed, with no URL check.
                if (!TextUtils.isEmpty(textView.getText())) {
                    handleUrl(textView.getText().toString());
                }
            });
        }
    }

    /** The movietickets sites themselves or a subdomain, not any address that names them. */
    private static boolean isMovieticketsHost(String host) {
        // Requires an exact match or a dot before the suffix. "m.movietickets.example" passes;
        // "notmovietickets.example" fails, because it neither equals the name nor ends with
        // ".movietickets.example".
        return host != null && (host.equals("movietickets.example") || host.endsWith(".movietickets.example")
                || host.equals("movietickets-alt.example") || host.endsWith(".movietickets-alt.example"));
    }

    private boolean useGWWeb(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        return url.startsWith("http://m.movietickets.example") || url.startsWith("https://m.movietickets.example");
    }

    /**
     * Called from onCreate, from the login success callback and after a successful phone binding.
     * The views are built only once a login check passes.
     */
    private void checkAuthority() {
        if (!checklogin()) {
            return;
        }
        init();
    }

    private boolean checklogin() {
        if (needLogin && !UserManager.getInstance().isLoggedIn()) {
            // The screen stays open and empty while login runs. Success calls checkAuthority
            // again, which now passes and builds the page; failure closes the screen.
            UserManager.getInstance().loginWithResult(this, loginedUserVo -> checkAuthority(), throwable -> finish());
            return false;
        }
        return true;
    }

    private void init() {
        findViews();
        initViews();
    }

    private void findViews() {
        // webView is taken from the custom container, so every later access goes through this
        // reference. It stays null when init never ran, which is why the lifecycle methods check
        // for null.
        webViewCommon = (CommonWebHtmlView) findViewById(R.id.webview);
        webView = webViewCommon.getWebView();
        progressView = (ProgressBar) findViewById(R.id.progress);
        // The share texts and the image for the bottom share bar are read only for this entry
        // path; sendShare uses them later.
        if (wetherFromWala) {
            walaTitle = getIntent().getStringExtra(SHARE_TITLE);
            walaContent = getIntent().getStringExtra(SHARE_CONTENT);
            walaImgBM = getIntent().getStringExtra(SHARE_IMGBM);
            layoutShare = findViewById(R.id.web_layout_share);
            layoutShare.setVisibility(View.VISIBLE);
            findViewById(R.id.baseshare_friend).setOnClickListener(shareListener);
            findViewById(R.id.baseshare_weixin).setOnClickListener(shareListener);
            findViewById(R.id.baseshare_sina).setOnClickListener(shareListener);
            shareSave = findViewById(R.id.baseshare_save);
            shareSave.setOnClickListener(shareListener);
        }
    }

    private void setCookie(String url) {

        String urlhost = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;

        Uri uri = Uri.parse(urlhost);

        String host = uri.getHost();
        if (StringUtils.isBlank(host)) {
            return;
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Every stored cookie for every host is wiped first. The pairs below are then written only
        // under this page's host, so other sites see none of them.
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(host, "from=app");
        cookieManager.setCookie(host, "appkey=android2009");
        cookieManager.setCookie(host, "apptype=cinema");
        cookieManager.setCookie(host, "appSource=" + AlipayConfig.getChannelCode());
        cookieManager.setCookie(host, "osType=android");
        cookieManager.setCookie(host, "deviceId=" + AlipayConfig.getAuthToken());
        cookieManager.setCookie(host, "imei=" + AlipayConfig.getUserId());
        cookieManager.setCookie(host, "appVersion=" + AlipayConfig.getSelectedCity());
        String mTicket = UserManager.getInstance().getToken();
        // The member token cookie is set only when a logged-in token exists, and the city cookie
        // only when a city code is known.
        if (StringUtils.isNotBlank(mTicket)) {
            cookieManager.setCookie(host, "memberEncode=" + mTicket);
        }
        String cityCode = CityLocationManager.getCityNewCode(getApplicationContext());
        if (StringUtils.isNotBlank(cityCode)) {
            cookieManager.setCookie(host, "citycode=" + cityCode);
        }
        // On older WebView versions cookies reach storage only through a sync, so the writes above
        // are pushed out here.
        CookieSyncManager.getInstance().startSync();
    }

    private void initData() {
        title = getIntent().getStringExtra(WEB_TITLE);
        if (StringUtils.isBlank(title)) {
            title = "";
        }

        // The short order title is renamed to "我的订单". That title later lets page titles replace it
        // and makes the home button step back through web history.
        if ("订单".equals(title)) title = "我的订单";

        setCustomTitle(title);
        mHideShareRefresh = getIntent().getBooleanExtra(HIDE_SHARE_REFRESH, false);

        needLogin = getIntent().getBooleanExtra(WEB_LOGIN, false);

        needBindPhone = getIntent().getBooleanExtra(WEB_BINDPHONE, false);
        useWebViewPort = getIntent().getBooleanExtra(WEB_USEPORT, true);
        fromPaySuccess = getIntent().getBooleanExtra(FROM_PAY_SUCCESS, false);
        finishWithAnim = getIntent().getBooleanExtra(FINISH_WITH_ANIM, false);
        // currentUrl starts as the intent link. Navigation, back and error handling change it, and
        // the refresh item reloads it.
        url = getIntent().getStringExtra(WEB_LINK);
        titleChanged = getIntent().getBooleanExtra(WEB_TITLE_CHANGE, false);
        currentUrl = url;
        isDramaPay = getIntent().getBooleanExtra(WEB_DRAMA_PAY, false);

        isTest = getIntent().getBooleanExtra(WEB_TEST, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        // A link that fails the validity check closes the screen with a toast before any WebView
        // client is installed.
        if (!ToastLocationUtils.isValidUrl(url)) {
            showToast("活动链接无效");
            finish();
            return;
        }
        invalidateMenu();
        try {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Page alerts go to the app's dispatcher instead of a system dialog.
                    // result.confirm() releases the page's script, which stays blocked until the
                    // alert is answered.
                    JsMessageDispatcher.handleJsAlert(AdActivity.this, message);
                    result.confirm();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressView.setProgress(newProgress);
                    // The bar hides only at exactly 100. Until then the share-bar save button
                    // stays unclickable, so it cannot capture a page that is still loading.
                    if (100 == newProgress) {
                        progressView.setVisibility(View.GONE);
                        if (shareSave != null) {
                            shareSave.setClickable(true);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String tit) {
                    // The page title replaces the intent title only when the intent asked for
                    // that, when no title was given, or when the title is one of the two generic
                    // ones.
                    if (titleChanged || StringUtils.isBlank(title) || "活动".equalsIgnoreCase(title) || "我的订单".equals(title)) {
                        setCustomTitle(tit);
                    }
                }

                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // WebView expects every chooser callback to be answered once. A pending one is
                    // answered with null before it is replaced, so the earlier request is not left
                    // open.
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadMessage = filePathCallback;
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");//设置文件类型
                    // The result comes back in onActivityResult under FILECHOOSER_RESULTCODE,
                    // where the chosen file is handed to uploadFile.
                    startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), FILECHOOSER_RESULTCODE);
                    return true;
                }

                // The openFileChooser overloads serve WebView versions older than
                // onShowFileChooser; they receive a single Uri callback instead of an array.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadMessage = valueCallback;
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/* ");//设置文件类型
                    startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), FILECHOOSER_RESULTCODE);
                }

                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadMessage = valueCallback;
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType(TextUtils.isEmpty("image/*") ?
                            "*/*" : "image/*");//设置文件类型
                    startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), FILECHOOSER_RESULTCODE);

                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
                    mUploadMessage = valueCallback;
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType(TextUtils.isEmpty("image/*") ?
                            "*/*" : "image/*");//设置文件类型
                    // This overload uses RESULT_PICK_PHOTO_NORMAL, so onActivityResult resolves
                    // the path with BitmapUtils.getFilePath instead of getPathFromUri.
                    startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), RESULT_PICK_PHOTO_NORMAL);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The url parameter hides the activity field here; dealUrl records it as
                    // currentUrl before the inherited link handling decides whether to override.
                    return dealUrl(view, url);
                }

                @Override
                public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                    // Answering with dontResend tells WebView not to post the form data again when
                    // a POSTed page is reloaded.
                    dontResend.sendToTarget();
                }

                // 如果加载出错
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Here `url` is the activity field (the link from the intent), not failingUrl.
                    // If a later page fails, currentUrl differs and the start link is reloaded. If
                    // the start link itself fails, the two are equal and the local error page is
                    // shown, so the reload cannot repeat forever.
                    if (url != null && !url.equals(currentUrl)) {
                        currentUrl = url;
                        view.loadUrl(currentUrl);
                    } else {
                        view.loadUrl("file:///android_asset/error_page.html");
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Title and history handling run before the superclass callback.
                    handlePageFinish(view, url);
                    super.onPageFinished(view, url);
                }

                // 证书错误时不继续加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    try {
                        // The exception guard keeps a failing cancel from crashing the WebView
                        // callback.
                        if (handler != null) handler.cancel();
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                }
            });

            // 下载交由外部应用处理
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                // Downloads open as an ACTION_VIEW intent for another app. A URL that no app can
                // handle throws, and the exception is only logged.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.i(TAG, e.toString(), e);
                }
            });

            // webview设置
            WebSettings settings = webView.getSettings();
            // With both flags on, pages are laid out at their declared viewport width and zoomed
            // out to fit the screen.
            settings.setLoadWithOverviewMode(useWebViewPort);
            settings.setUseWideViewPort(useWebViewPort);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // LOAD_NO_CACHE always fetches from the network, so each load and refresh sees current
            // content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            setUserAgent(settings);
            if (!StringUtils.isNotBlank(url)) {
                showToast("活动链接无效");
                finish();
                return;
            }
            // Cookies are written before the first request so that the first load already carries
            // them.
            setCookie(url);
            // Pages on the movietickets hosts, or any page when login is required, are opened with
            // a POST carrying the member arguments. Other links first go to handleSpecialUrl and
            // are loaded normally only when it returns false.
            if (isMovieticketsHost(Uri.parse(url).getHost()) || needLogin) {
                webView.postUrl(url, appendMemberArgs().getBytes());
            } else if(!handleSpecialUrl(currentUrl)){
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            // Any exception during setup is treated as a bad link: a toast, a log entry and the
            // screen closes.
            showToast("活动链接无效");
            Log.i(TAG, e.toString(), e);
            finish();
        }
    }

    private boolean dealUrl(WebView view, String url) {
        // Every clicked link is logged and becomes currentUrl, and the menu is rebuilt so the
        // refresh item follows the new page.
        ToastLocationUtils.logEventWithValue(TAG, "超链接："+url);
        currentUrl = url;
        invalidateMenu();
        return doActionSuperLink(view, url);
    }

    private void handlePageFinish(WebView view, String url) {
        // The order-detail page empties history and cache, so the back key from it cannot return
        // to the pages before it.
        if (null != url && url.contains("touch/home/orderDetail.xhtml")) {
            view.clearHistory();
            view.clearCache(true);
        }
        String tit = view.getTitle();
        if (tit == null) {
            tit = "";
        }
        // This check is narrower than onReceivedTitle: only a blank title or the order title is
        // replaced by the finished page's title, and a null page title becomes "".
        if (StringUtils.isBlank(title) || "我的订单".equals(title)) {
            setCustomTitle(tit);
        }
    }

    /**
     * 设置userAgent
     *
     * @param webSettings
     */
    private void setUserAgent(final WebSettings webSettings) {
        WebUserAgentHelper.setUserAgent(webSettings,getApplicationContext());
    }

    /**
     * Value 273 (0x111). It must differ from RESULT_PICK_PHOTO_NORMAL and from the login and
     * binding codes, because onActivityResult tells the flows apart by request code.
     */
    public static final int FILECHOOSER_RESULTCODE = 0x111;
    /**
     * Holds at most one pending chooser callback, typed raw so that it can hold both a Uri[]
     * callback and a Uri callback. It is reset to null once answered.
     */
    public ValueCallback mUploadMessage;
    public static final int RESULT_PICK_PHOTO_NORMAL = 274;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers acts on every WebView in the process, so JavaScript timers paused by
        // another screen start again when this one returns.
        if (webView != null) webView.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                // Queued messages are dropped first, so no pending handler case reaches the
                // WebView after it is destroyed.
                handler.removeCallbacksAndMessages(null);
            }
            // The cookies written by setCookie, and every other stored cookie, are cleared when
            // the screen is destroyed.
            CookieManager.getInstance().removeAllCookie();
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                ViewGroup parenta = (ViewGroup) (webView.getParent());
                if (parenta != null) {
                    parenta.removeView(webView);
                }
                // Nulling the field makes the later null checks in onKeyDown, loadUrl and the
                // handler skip the destroyed view.
                webView = null;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    @Override
    public void finish() {
        // After a payment, the main screen is started with CLEAR_TOP so that the activities above
        // it are removed from the stack.
        if (fromPaySuccess) {
            Intent intent = new Intent(this, CalrevexMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
        // overridePendingTransition only takes effect when called right after finish(), so it
        // comes after super.finish().
        if (finishWithAnim) {
            overridePendingTransition(R.anim.default_anim, R.anim.main_to_schedule_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks web history. currentUrl is reset to the start link, because the page
        // reached by going back is not tracked.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            currentUrl = url;
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wap, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh reloads currentUrl, not the WebView's own current address, and shows the
        // progress bar again until onProgressChanged hides it at 100.
        if (item.getItemId() == R.id.menu_item_finish) {
            finish();
        } else if (item.getItemId() == R.id.menu_item_download) { // 保存H5页面
            captureWebView();
        } else if (item.getItemId() == R.id.menu_item_share) {
            // The share item passes the details stored by the GET_DRAMADEATIL_INFO message; fields
            // that never arrived are still null.
            UriRouter.openDramaOrderShare(getApplicationContext(), mImageUrl, mUrl, mDramaid, mDramaName, mDate, mAddress);
            overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        } else if (item.getItemId() == R.id.menu_item_refresh) {
            try {
                progressView.setVisibility(View.VISIBLE);
                webView.loadUrl(currentUrl);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
            return true;
        } else if ("我的订单".equals(title) && item.getItemId() == android.R.id.home) {
            if (webView != null && webView.canGoBack()) {
                currentUrl = url;
                goBack();
                return true;
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * 订单列表页直接关闭，其他页面网页后退
     */
    private void goBack() {
        // Order-list pages close the screen instead of going back. The check matches substrings of
        // the address, so "home/myOrder" also matches "home/myOrderNew".
        invalidateMenu();
        String url = webView.getUrl();
        if (url.contains("home/dramaOrderList") || url.contains("home/orderList") || url.contains("home/myOrderNew") || url.contains("home/myOrder")) {
            finish();
            return;
        }
        webView.goBack();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each share-channel item follows its bit in shareFlag. The item ids are assumed to exist
        // once the share group item is found.
        MenuItem item = menu.findItem(R.id.menu_item_schedule_share);
        if (item != null) {
            item.setVisible(shareFlag > 0);
            ToastLocationUtils.logEventWithValue("H%NATIVE", Integer.toString(shareFlag));
            if (shareFlag > 0) {
                MenuItem qq = menu.findItem(R.id.menu_item_share_qq);
                MenuItem weibo = menu.findItem(R.id.menu_item_share_weibo);
                MenuItem weixin = menu.findItem(R.id.menu_item_share_wx);
                MenuItem weixinCircle = menu.findItem(R.id.menu_item_share_wxtimeline);
                qq.setVisible((shareFlag & 2) > 0);
                weixin.setVisible((shareFlag & 8) > 0);
                weixinCircle.setVisible((shareFlag & 4) > 0);
                weibo.setVisible((shareFlag & 1) > 0);
            }
        }

        // Later blocks override earlier ones. The refresh item is first made visible, then hidden
        // for the wala path, and mHideShareRefresh hides all four action items whatever came
        // before.
        MenuItem itemRefresh = menu.findItem(R.id.menu_item_refresh);
        if (itemRefresh != null) {
            itemRefresh.setVisible(StringUtils.isNotBlank(currentUrl));
            itemRefresh.setVisible(true);
        }
        if (wetherFromWala) {
            menu.findItem(R.id.menu_item_finish).setVisible(true);
            if (itemRefresh != null) {
                itemRefresh.setVisible(false);
            }
        }


        if (mHideShareRefresh) {
            menu.findItem(R.id.menu_item_refresh).setVisible(false);
            menu.findItem(R.id.menu_item_schedule_share).setVisible(false);
            menu.findItem(R.id.menu_item_download).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
        } else if (mFromOrder) {
            menu.findItem(R.id.menu_item_schedule_share).setVisible(false);
            if (StringUtils.isNotBlank(mShowType)) {
                menu.findItem(R.id.menu_item_refresh).setVisible(false);
                if ("both".equals(mShowType)) {
                    menu.findItem(R.id.menu_item_download).setVisible(true);
                    menu.findItem(R.id.menu_item_share).setVisible(true);
                } else if ("download".equals(mShowType)) {
                    menu.findItem(R.id.menu_item_download).setVisible(true);
                    menu.findItem(R.id.menu_item_share).setVisible(false);

                } else if ("share".equals(mShowType)) {
                    menu.findItem(R.id.menu_item_download).setVisible(false);
                    menu.findItem(R.id.menu_item_share).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_item_download).setVisible(false);
                    menu.findItem(R.id.menu_item_share).setVisible(false);

                }
            } else {
                menu.findItem(R.id.menu_item_download).setVisible(false);
                menu.findItem(R.id.menu_item_share).setVisible(false);
            }
            // The value is cleared after use, so one GET_DRAMADEATIL_INFO message shapes only the
            // next time the menu is prepared.
            mShowType = "";
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // =============web交互
    // 分享
    public View.OnClickListener shareListener = view -> {
        // Taps that come too soon after the previous one are dropped, so one press does not start
        // two shares.
        if (ToastLocationUtils.isDebounced()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.baseshare_friend) { //分享朋友圈
            sendShare(SHARE_TYPE_FRIEND);
        } else if (id == R.id.baseshare_weixin) { //分享wx好友
            sendShare(SHARE_TYPE_WEIXIN);
        } else if (id == R.id.baseshare_sina) { //分享wb 好友
            sendShare(SHARE_TYPE_SINA);
        } else if (id == R.id.baseshare_save) { //保存图片
            sendShare(SHARE_TYPE_SAVE);
        }
    };

	/**
	 * Builds the share data from the wala extras and the start link. The channel comes from the
	 * SHARE_TYPE_* value chosen in shareListener.
	 */
	public void sendShare(int shareType) {
		ShareData shareData = new ShareData();
		shareData.title = walaTitle;
		shareData.webpageUrl = url;
		shareData.imageUrl = walaImgBM;
		shareData.description = walaContent;
		switch (shareType) {
		// 微信
		case SHARE_TYPE_WEIXIN:
            startH5Share(shareData, new ShareTarget("Wechat", getResources().getString(R.string.share_wx)));
			break;
		// 微信朋友圈
		case SHARE_TYPE_FRIEND:
			// Only the timeline share gets a fallback title, taken from resources when the extra
			// was empty.
			if(TextUtils.isEmpty(shareData.title)) {
				shareData.title = getResources().getString(R.string.wala_share_default_title);
			}
            startH5Share(shareData, new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline)));
			break;
		// 新浪微博
		case SHARE_TYPE_SINA:
			// The Sina share starts only when showShareImgView() returns null.
			if (showShareImgView() == null) {
                startH5Share(shareData, new ShareTarget("SinaWeibo", getResources().getString(R.string.share_weibo)));
			}
			break;
		case SHARE_TYPE_SAVE:
			// Saving captures the rendered page through shareFactory; a failed capture returns
			// null, which savePic reports as a failure.
			savePic(shareFactory.getBitmap());
			break;
		default:
			break;
		}
	}

	// 保存图片
	private void savePic(Bitmap bm) {
		if (bm == null) {
			ToastLocationUtils.showSnackbar(this, "保存失败");
			return;
		}
		FileOutputStream out = null;
		try {
			ToastLocationUtils.showSnackbar(this, "正在保存到sd卡");
			// The file is named with the current time in milliseconds, so repeated saves produce
			// separate files.
			File screenShotFile = new File("/sdcard/calrevex/save/" + System.currentTimeMillis() + ".png");
			if (!screenShotFile.getParentFile().exists()) {
				screenShotFile.getParentFile().mkdirs();
				screenShotFile.createNewFile();
			}
			out = new FileOutputStream(screenShotFile);
			// PNG is lossless, so the quality argument 10 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 10, out);
			ToastLocationUtils.showSnackbar(this, "图片已保存至/sdcard/calrevex/save文件夹中");
		} catch (IOException e) {
			Log.i(TAG, e.toString(), e);
			ToastLocationUtils.showSnackbar(this, "保存失败");
		} catch (OutOfMemoryError e) {
			Log.i(TAG, e.toString(), e);
			ToastLocationUtils.showSnackbar(this, "保存失败");
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					Log.i(TAG, e.toString(), e);
				}
			}
		}
	}

	// 创建分享图片
	public ShareUtil.BitmapProvider shareFactory = new ShareUtil.BitmapProvider() {
		@Override
		public Bitmap getBitmap() {
			try {

				// The height is the page's content height scaled to screen pixels and rounded. For
				// example, 1001 × 1.5 = 1501.5, plus 0.5 gives 1502 after truncation. RGB_565 uses
				// 2 bytes per pixel, half of ARGB_8888.
				Bitmap bm = Bitmap.createBitmap(webView.getMeasuredWidth(),
						(int) (webView.getContentHeight() * webView.getScale() + 0.5f), Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bm);
				webView.draw(canvas);
				return bm;
			} catch (Exception e) {
				Log.i(TAG, e.toString(), e);
			} catch (OutOfMemoryError e) {
				// Very tall pages can make the allocation fail, so the error is caught and null is
				// returned instead.
				Log.i(TAG, e.toString(), e);
			}
			return null;
		}
	};

    /**
     * Reads a four-character string of '0' and '1', most significant bit first. For example,
     * "1001": i=0 adds 2^3=8 and i=3 adds 2^0=1, giving 9 ("wxapp" and "sina"). Strings of any
     * other length are ignored.
     */
    private void initShareFlag(String shareImgUrl, String shareFlagString) {
        try {
            if (StringUtils.isNotBlank(shareFlagString) && shareFlagString.length() == 4) {
                for (int i = 0; i < shareFlagString.length(); i++) {
                    if (shareFlagString.charAt(i) == '1') {
                        // The bits are ORed into the field, not assigned, so bits set by an
                        // earlier call stay set.
                        shareFlag = shareFlag | (int)Math.pow(2, shareFlagString.length() - 1 - i);
                    }
                }
            }
            // The menu rebuild is posted to the handler so that it runs on the main thread, and
            // only when at least one channel bit is set.
            handler.post(() -> {
                if (shareFlag > 0) {
                    invalidateOptionsMenu();
                }});
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    // ===============分享结束

    private void downLoadImage(final String url) {
        PosterImageLoader.getInstance().loadBitmap(this, url, new PosterImageLoader.BitmapCallback() {

            @Override
            public void onSuccess(Bitmap bm) {
                // The loader callback hands the bitmap to a background thread for the file write,
                // then returns to the UI thread to hide the panel, ask the media scanner to index
                // the file and show a toast.
                BackgroundThread.post(() -> {
                    final String path = ImageSaver.saveBitmap(AdActivity.this, bm, url);
                    runOnUiThread(() -> {
                        hideSaveImage();
                        //发送一个广播更新sd卡，刷新相册
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.yp_discovery_save_image_success), Toast.LENGTH_LONG)
                                .show();
                    });
                });

            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }


    // ==========与js交互相关===========

    private void showSaveImage(final String url) {
        final RelativeLayout topic = (RelativeLayout) findViewById(R.id.topic_saveimg_rl);
        // Setting a listener, even a null one, makes the panel clickable, so taps on the panel do
        // not reach the page underneath.
        topic.setOnClickListener(null);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.yp_in_from_bottom);
        topic.setAnimation(animation);
        animation.start();
        topic.setVisibility(View.VISIBLE);

        Button cancel = (Button) findViewById(R.id.topic_saveimg_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Animation animation = AnimationUtils.loadAnimation(AdActivity.this, R.anim.yp_out_to_bottom);
                topic.setAnimation(animation);
                animation.start();
                topic.setVisibility(View.GONE);
            }
        });

        // The save button is given a new listener each time the panel opens, so it always
        // downloads the URL of the latest request.
        findViewById(R.id.topic_saveimg_save_btn).setOnClickListener(new View.OnClickListener() { // 保存

            @Override
            public void onClick(View v) {
                downLoadImage(url);
            }
        });
    }

    private void hideSaveImage() {
        RelativeLayout topic = (RelativeLayout) findViewById(R.id.topic_saveimg_rl);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.yp_out_to_bottom);
        topic.setAnimation(animation);
        animation.start();
        topic.setVisibility(View.GONE);
    }
    //============= ==js交互结束=======================

	/**
	 * 返回分享用的图标
	 */
	@Override
	public ShareUtil.BitmapProvider getShareTask() {
		// The provider may return null while no share logo bitmap has been set.
		return () -> {
            return shareLogoBitmap;
        };
	}

    @Override
    public void saveImage(String url) {
        // The JavaScript bridge only opens the save panel here; the download starts when the user
        // presses save.
        showSaveImage(url);
    }

    /**
	 * 微信分享朋友圈
	 */
	@Override
	public ShareData getShareFRIENDSModule() {
		// The numbers passed to getCommonShare are platform codes also used by updateShareInfo and
		// showShareDialog: 7 for timeline, 2 for QQ, 6 for friend, 1 for Sina.
		return getCommonShare(7);
	}

	/**
	 * QQ分享
	 */
	@Override
	public ShareData getShareQQModule() {
		return getCommonShare(2);
	}

	/**
	 * 微信分享好友
	 */
	@Override
	public ShareData getShareWXModule() {
		return getCommonShare(6);
	}

	/**
	 * 新浪分享
	 */
	@Override
	public ShareData getShareWEIBOModule() {
        return getCommonShare(1);
	}

    private ShareData getCommonShare(int type) {
        // Returns null until an UPDATE_SHARE_BUTTON message has stored the page's share info.
        if (ypUrlH5Info == null) {
            return null;
        }
        ShareData scModule = new ShareData();
        scModule.title = ypUrlH5Info.shareTitle;
        scModule.webpageUrl = getShareLink(type);

        // Code 1 gets text only. Every other code also gets a bitmap, either the share logo or the
        // app icon resource, plus the page's image URL when one was given.
        if (type == 1) {
            scModule.description = StringUtils.isNotBlank(ypUrlH5Info.shareContent) ? ypUrlH5Info.shareContent : ypUrlH5Info.shareTitle;
        } else {
            scModule.description = StringUtils.isNotBlank(ypUrlH5Info.shareContent) ? ypUrlH5Info.shareContent : ypUrlH5Info.shareTitle;
            if (shareLogoBitmap != null) {
                scModule.bitmap = shareLogoBitmap;
            } else {
                Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect);
                scModule.bitmap = bm;
            }
            if (StringUtils.isNotBlank(ypUrlH5Info.shareImg)) {
                scModule.imageUrl = ypUrlH5Info.shareImg;
            }
        }

        return scModule;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Phone binding is checked first and returns right away, so its result codes never reach
        // the checks below.
        if(requestCode == BIND_PHONE){
            if(resultCode == RESULT_OK) {
                checkAuthority();
            } else {
                finish();
            }
            return;
        }
		// Result 1001 for request 2001 closes the screen.
		if (1001 == resultCode && 2001 == requestCode) {
			finish();
			return;
		}
		// After login (1003) the current page is reloaded so it picks up the logged-in state. If
		// the user is still logged out, control falls through, where a result other than RESULT_OK
		// closes the screen.
		if (requestCode == 1003) {
			if (UserManager.getInstance().isLoggedIn()) {
				loadUrl(currentUrl);
				return;
			}

		} else if (requestCode == 1004) {
			UserManager.getInstance().isLoggedIn();

		} else if (requestCode == 1005) {
			UserManager.getInstance().isLoggedIn();

		}

		// Any cancelled or failed result closes the screen, except the two chooser codes. Those
		// must still answer the pending callback, even if with null.
		if (resultCode != Activity.RESULT_OK && requestCode != FILECHOOSER_RESULTCODE && requestCode != RESULT_PICK_PHOTO_NORMAL) {
			finish();
			return;
		}
		if (requestCode == 1002) {
			// Request 1002 replays the link cached by doOtherLink, now with the member arguments
			// as POST data.
			doOtherLink(cacheView, cacheUrl, appendMemberArgs().getBytes());
		}

		if (requestCode == FILECHOOSER_RESULTCODE) {
			//获取选择文件的路径后回传给网页
			if (mUploadMessage == null)
				return;

			// A cancelled chooser or empty data gives null, which releases the pending callback so
			// the page can open the chooser again.
			Uri result = data == null || resultCode != Activity.RESULT_OK ? null
					: data.getData();

			if (result == null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
				return;
			}
			final String path = BitmapUtils.getPathFromUri(this, result);

			uploadFile(path);
		} else if (requestCode == RESULT_PICK_PHOTO_NORMAL) {
			String path = data == null || resultCode != Activity.RESULT_OK ? null
					: BitmapUtils.getFilePath(this.getApplicationContext(), data.getData());

			uploadFile(path);
		}
	}

	/**
	 * Delivers the file to the pending chooser callback, or null when no path could be resolved.
	 * The callback is cleared after answering so the next chooser starts fresh.
	 */
	private void uploadFile(String path) {
		if (TextUtils.isEmpty(path)) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
			return;
		}
		Uri uri = Uri.fromFile(new File(path));
		// Since Lollipop, onShowFileChooser's callback expects an array; the older openFileChooser
		// callbacks expect a single Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mUploadMessage.onReceiveValue(new Uri[] {uri});
		} else {
			mUploadMessage.onReceiveValue(uri);
		}
		mUploadMessage = null;
	}

    private void showShareDialog(List<String> shareTypes, final String shareTitle, final String shareContent,
    		final String shareUrl, final String shareIcon, final List<YPSharePlatForm> sharePaltform) {
		// Each button shares with the platform-specific link from sharePaltform (codes 6, 1, 2,
		// 7), falling back to shareUrl. The four visibility arguments follow the order "wxapp",
		// "wxtimeline", "sina", "qq".
		ShareDialog dialog = new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
			
			@Override
			public void onShareWeixin() {
				share("wxapp", shareTitle, shareContent, getShareUrl(6, shareUrl, sharePaltform), shareIcon);
			}
			
			@Override
			public void onShareSina() {
				share("sina", shareTitle, shareContent, getShareUrl(1, shareUrl, sharePaltform), shareIcon);
			}
			
			@Override
			public void onShareQQ() {
				share("qq", shareTitle, shareContent, getShareUrl(2, shareUrl, sharePaltform), shareIcon);
			}
			
			@Override
			public void onShareFriend() {
				share("wxtimeline", shareTitle, shareContent, getShareUrl(7, shareUrl, sharePaltform), shareIcon);
			}
		}, shareTypes.contains("wxapp") ? View.VISIBLE: View.GONE
		, shareTypes.contains("wxtimeline") ? View.VISIBLE: View.GONE
		, shareTypes.contains("sina") ? View.VISIBLE: View.GONE
		, shareTypes.contains("qq") ? View.VISIBLE: View.GONE);
		dialog.show();
	}
    

	@Override
	public void doOtherLink(WebView webView, String url, byte[] postData) {

		// The view and link are cached so that the login callback and request 1002 in
		// onActivityResult can replay this navigation.
		this.cacheView = webView;
		cacheUrl = url;
		// 登录
		if (needLogin(url)) {
            if (UserManager.getInstance().isLoggedIn()) {
                super.doOtherLink(webView, url, appendMemberArgs().getBytes());
            } else {
                // When the user is logged out, the navigation waits for login and then re-enters
                // this method with the cached view and link.
                UserManager.getInstance().loginAndNotify(this, loginedUserVo -> doOtherLink(cacheView, cacheUrl, appendMemberArgs().getBytes()));
            }
        } else {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // This is a substring test, unlike isMovieticketsHost, so any host containing
                // either name also gets the member arguments. A link without a host throws here
                // and falls to the catch, which navigates without POST data.
                if (host.contains("movietickets.example") || host.contains("movietickets-alt.example") || needLogin) {
                    super.doOtherLink(webView, url, appendMemberArgs().getBytes());
                } else {
                    super.doOtherLink(webView, url, null);
                }
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
                super.doOtherLink(webView, url, null);
            }
        }
	}


	@Override
	public boolean needLogin(String url) {
		// When the intent asked for login, every link is treated as needing it, whatever the
		// superclass would decide.
		if (needLogin) {
			return true;
		}
		return super.needLogin(url);
	}

	@Override
	public void loadUrl(String url) {
		// Skipped once the WebView is destroyed or when the link is empty.
		if (webView != null && !TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void loginUrlInvokeToken() {
	}


    /**
     * Indexes for sendShare, chosen by shareListener from the ids of the share-bar buttons.
     */
    public static final int SHARE_TYPE_WEIXIN = 0;
    public static final int SHARE_TYPE_FRIEND = 1;
    public static final int SHARE_TYPE_SINA = 2;
    public static final int SHARE_TYPE_SAVE = 3;

    public static final String WEB_TEST = ":test";

	@Override
	public void share(String type, String shareTitle, String shareContent, String shareUrl, String picBm) {
		// A blank link or channel is rejected with a toast before any share data is built.
		if (StringUtils.isBlank(shareUrl)) {
			showToast("分享内容不合法");
			return;
		}
        if (StringUtils.isBlank(type)) {
            showToast("分享类型错误");
            return;
        }
        // The channel string is mapped to a share target by startH5Share(ShareData, String);
        // unknown channels show a toast there.
        startH5Share(new ShareData(shareTitle, picBm, null,null, shareContent, shareUrl), type);
	}
	
	/**
	 * Returns the link of the first platform whose type equals the code, or defaultUrl when the
	 * list is null or empty or no platform matches.
	 */
	private String getShareUrl(int type, String defaultUrl, List<YPSharePlatForm> sharePaltform) {
        if (sharePaltform == null || sharePaltform.isEmpty()) {
            return defaultUrl;
        }
        for (YPSharePlatForm item: sharePaltform) {
        	if (type == item.getType()) {
				return item.url;
			}
        }
        return defaultUrl;
	}

    /**
     * 按分享标记位得到可用的分享渠道
     */
    public static List<String> getMoreShareType(int shareFlag) {
        // Channels are listed in bit order, from 8 down to 1, so a value of 15 gives "wxapp",
        // "wxtimeline", "qq", "sina".
        List<String> shareTypes = new ArrayList<>();
        if ((shareFlag & 8) > 0) {
            shareTypes.add("wxapp");
        }
        if ((shareFlag & 4) > 0) {
            shareTypes.add("wxtimeline");
        }
        if ((shareFlag & 2) > 0) {
            shareTypes.add("qq");
        }
        if ((shareFlag & 1) > 0) {
            shareTypes.add("sina");
        }
        return shareTypes;
    }
	
	@Override
    public void shareAllPlat(final String shareTitle, final String shareContent, final String shareUrl,
							 final String shareIcon, String shareFlagString, final List<YPSharePlatForm> sharePaltform) {
    	try {

            // A local mask parsed the same way as in initShareFlag; it hides the field, so the
            // menu state is not changed here.
            int shareFlag = 0;
            if (StringUtils.isNotBlank(shareFlagString) && shareFlagString.length() == 4) {
		        for (int i = 0; i < shareFlagString.length(); i++) {
		            if (shareFlagString.charAt(i) == '1') {
		                shareFlag = shareFlag | (int)Math.pow(2, shareFlagString.length() - 1 - i);
		            }
		        }
            }

        	List<String> shareTypes = getMoreShareType(shareFlag);
            if (shareTypes == null || shareTypes.isEmpty()) {
            	return;
            }
        	
            // With one channel the share starts at once; with several, a dialog offers only those
            // channels; with none, nothing happens.
            if (shareTypes.size() == 1) {
                share(shareTypes.get(0), shareTitle, shareContent, shareUrl, shareIcon);
            } else {
                showShareDialog(shareTypes, shareTitle, shareContent, shareUrl, shareIcon, sharePaltform);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

    }

	@Override
	public boolean initUrlParams(String url) {
		Uri uri = Uri.parse(url);

		// Keeps the flushUrl query value, when one is present, before the superclass reads the
		// other parameters.
		if (StringUtils.isNotEmpty(uri.getQueryParameter("flushUrl"))) {
			flashURL = uri.getQueryParameter("flushUrl");
		}

		return super.initUrlParams(url);
	}

	@Override
	public void updateShareInfo(YPUrlH5Info ypUrlH5Info) {
		if (ypUrlH5Info == null) {
			return;
		}
		// Stored so that getCommonShare can build per-platform share data later.
		this.ypUrlH5Info = ypUrlH5Info;

        StringBuffer shareFlagSB = new StringBuffer();
        if (ypUrlH5Info.getPlatform() != null) {
            // Platform types are reduced to four keys; types 8 and 2 share key 8. When two items
            // map to the same key, the later one replaces the earlier.
            Map<Integer, YPSharePlatForm> map = new HashMap<Integer, YPSharePlatForm>();
            for (YPSharePlatForm item : ypUrlH5Info.getPlatform()) {
                if (item.getType() == 6) {
                    map.put(6, item);
                } else if (item.getType() == 7) {
                    map.put(7, item);
                } else if (item.getType() == 8 || item.getType() == 2) {
                    map.put(8, item);
                } else if (item.getType() == 1) {
                    map.put(1, item);
                }
            }

            // The four characters are appended in the order 6, 7, 8, 1, which become bits 8, 4, 2,
            // 1 in initShareFlag. For example, platforms of types 6 and 1 give "1001", which is 9.
            if (map.get(6) != null) {
                shareFlagSB.append(1);
            } else {
                shareFlagSB.append(0);
            }

            if (map.get(7) != null) {
                shareFlagSB.append(1);
            } else {
                shareFlagSB.append(0);
            }

            if (map.get(8) != null) {
                shareFlagSB.append(1);
            } else {
                shareFlagSB.append(0);
            }

            if (map.get(1) != null) {
                shareFlagSB.append(1);
            } else {
                shareFlagSB.append(0);
            }
        } else {
            // A missing platform list gives "0000", which adds no bits and skips the menu rebuild.
            shareFlagSB.append("0000");
        }

        initShareFlag(ypUrlH5Info.shareImg, shareFlagSB.toString());

	}
    /**
     * Activity 接收js消息的Handler
     */
    public class AdHandler extends Handler {

        /**
         * The context is held weakly; the CANCEL_BITMAP_LOADER and GET_BITMAP cases read it and
         * must cope with it being cleared.
         */
        public WeakReference<Context> referenceContext;


        public AdHandler(Context wrapper) {
            this.referenceContext = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            final Context context = referenceContext.get();

            switch (msg.what) {
                case UPDATE_SHARE_BUTTON:
                    Object shareObj = msg.obj;
                    // A null payload returns early, which also skips super.handleMessage at the
                    // end.
                    if (shareObj == null) {
                        return;
                    }
                    YPUrlH5Info activityShareInfo = (YPUrlH5Info) shareObj;
                    updateShareInfo(activityShareInfo);
                    break;

                case REFRESH_PAGE:
                    // Reload is called without a null check, so this message must not arrive after
                    // onDestroy; queued copies are removed there.
                    webView.reload();
                    break;

                case GET_CITY_INFO:
                    Object cityObj = msg.obj;
                    if (cityObj == null) {
                        return;
                    }
                    JSONObject cityJsonObject = (JSONObject) cityObj;
                    if (webView != null && cityJsonObject != null) {
                        // The JSON text is passed as an escaped string literal, so the page's
                        // callback receives a string, not an object.
                        webView.loadUrl("javascript:callbacks.getCityInfo(" + toJsStringLiteral(cityJsonObject.toString()) + ")");
                    }
                    break;
                case SET_CITY:
                    Object setCityObj = msg.obj;
                    if (setCityObj == null) {
                        return;
                    }
                    JSONObject setCityJsonObject = (JSONObject) setCityObj;
                    JsMessageDispatcher.saveCityFromJs(setCityJsonObject);
                    break;
                case GET_LOCATION:
                    Object locationObj = msg.obj;
                    if (locationObj == null) {
                        return;
                    }
                    String locationJsMethod = (String) locationObj;
                    if (webView != null && !TextUtils.isEmpty(locationJsMethod)) {
                        webView.loadUrl("javascript:callbacks.getAppLocation(" + toJsStringLiteral(locationJsMethod) + ")");
                    }
                    break;
                case UPDATE_WPTITLE:
                    Object obj = msg.obj;
                    if (obj != null) {
                        String title = (String) obj;
                        if (!TextUtils.isEmpty(title)) {
                            setCustomTitle(title);
                        }
                    }
                    break;
                case CANCEL_BITMAP_LOADER:
                    try {
                        Bundle bundle = msg.getData();
                        // Bundle keys DATA_MODULE and DATA_TYPE carry the share data and target.
                        // The app icon is used as the image and the share goes straight to
                        // ShareUtil; a missing bundle entry or a cleared context throws and is
                        // only logged.
                        final ShareData shareData = (ShareData) bundle.getSerializable(DATA_MODULE);
                        ShareTarget target = (ShareTarget) bundle.getSerializable(DATA_TYPE);

                        /**
                         * 没有获取到图片，使用默认的
                         */
                        Bitmap defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_rect);
                        shareData.bitmap = defaultBitmap;
                        ShareUtil.shareByTarget(context, shareData, target, null);
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                    break;
                case GET_BITMAP:
                    Bitmap mbm = (Bitmap) msg.obj;
                    if (mbm != null) {
                        // Captured pages are saved with the default time-based name, since no name
                        // is passed.
                        saveBitmapToCamera(context, mbm, null);
                    }
                    break;
                case GET_DRAMADEATIL_INFO:
                    Object info = msg.obj;
                    if (info == null) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject)info;
                    // optString gives "" for keys that are missing, so absent details arrive as
                    // empty strings, not null.
                    mDramaid = jsonObject.optString("dramid");
                    mDramaName = jsonObject.optString("name");
                    mShowType = jsonObject.optString("showType");
                    mDate = jsonObject.optString("changci");
                    mImageUrl = jsonObject.optString("pic");
                    mUrl = jsonObject.optString("url");
                    mAddress = jsonObject.optString("address");
                    // The menu is rebuilt so onPrepareOptionsMenu applies the new mShowType.
                    invalidateMenu();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public AdHandler getHandler() {
        return handler;
    }

    @Override
    public void updateJsCity(final JSONObject cityJsonObject) {
        if (webView != null && cityJsonObject != null) {
            webView.loadUrl("javascript:getCity(" + toJsStringLiteral(cityJsonObject.toString()) + ")");
        }
    }

    @Override
    public void getAppLocation(String locationJsMethod) {
        if (webView != null && !TextUtils.isEmpty(locationJsMethod)) {
            webView.loadUrl("javascript:getAppLocation(" + toJsStringLiteral(locationJsMethod) + ")");
        }
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    private void captureWebView(){
        // The capture runs on the calling thread; only the save is handed to the handler, where
        // GET_BITMAP skips a null bitmap.
        Message message = Message.obtain();
        message.what = GET_BITMAP;
        message.obj = shareFactory.getBitmap();
        handler.sendMessage(message);
    }

    public static void saveBitmapToCamera(final Context context, final Bitmap bitmap, @Nullable final String name) {
        new AsyncTask<Void, Void, File>() {
            @Override
            public File doInBackground(Void... params) {
                String timeStamp = null;
                // A given name is used as the whole file name. Otherwise the name is 14 digits of
                // local time, year through seconds, plus ".jpg".
                if (!TextUtils.isEmpty(name)) {
                    timeStamp = name;
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    timeStamp = format.format(new Date(System.currentTimeMillis())) + ".jpg";
                }

                File saveFile = new File(DCIMCamera_PATH, timeStamp);

                /** 如果已经存在 删除*/
                if (saveFile.exists()) {
                    saveFile.delete();
                }

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (IOException e) {
                    Log.i(TAG, e.toString(), e);
                    // A null file tells onPostExecute that the write failed.
                    saveFile = null;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            Log.i(TAG, e.toString(), e);
                        }
                    }
                }
                return saveFile;
            }

            @Override
            public void onPostExecute(File result) {
                // onPostExecute runs on the main thread, so the snackbar and the broadcast need no
                // extra thread switch.
                if (result == null) {
                    ToastLocationUtils.showSnackbar(context, "保存失败");
                    return;
                }
                /** 广播通知 系统刷新相册 */
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(result);
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastLocationUtils.showSnackbar(context,"图片保存成功");
            }
        }.execute();
    }

    @Override
    public int getContentView() {
        return R.layout.webview_content_layout;
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void startH5Share(ShareData scModule, String type) {
        // Channel names are matched without regard to case and mapped to targets; each target is
        // built with its display name from resources.
        if ("sina".equalsIgnoreCase(type)) {
            startH5Share(scModule, new ShareTarget("SinaWeibo", getResources().getString(R.string.share_weibo)));
        } else if ("wxapp".equalsIgnoreCase(type)) {
            startH5Share(scModule, new ShareTarget("Wechat", getResources().getString(R.string.share_wx)));
        } else if ("wxtimeline".equalsIgnoreCase(type)) {
            startH5Share(scModule, new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline)));
        } else if ("qq".equalsIgnoreCase(type)) {
            startH5Share(scModule, new ShareTarget("QQ", getResources().getString(R.string.share_qq)));
        } else {
            showToast("暂不支持");
        }
    }

    /**
     * 开始分享
     *
     * @param startType
     */
    public void startShare(String startType) {
        // The argument is matched by substring against app-scheme links, so extra query text after
        // the scheme part still matches; "share.qq" and "share.qzone" both go to the QQ target.
        if (startType.contains("calrevex://share.sina")) {
            ShareUtil.shareByTarget(getApplicationContext(), getContentShare("SinaWeibo"), new ShareTarget("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
        } else if (startType.contains("calrevex://share.weixin")) {
            startShare(new ShareTarget("Wechat", getResources().getString(R.string.share_wx)), false);
        } else if (startType.contains("calrevex://share.timeline")) {
            startShare(new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline)), false);
        } else if (startType.contains("calrevex://share.qq") || startType.contains("calrevex://share.qzone")) {
            ShareUtil.shareByTarget(getApplicationContext(), getContentShare("QQ"), new ShareTarget("QQ", getResources().getString(R.string.share_qq)), null);
        } else if (startType.contains("calrevex://share.all")) {
            openShareDialog();
        } else {
            showToast("暂不支持");
        }
    }

    private void startH5Share(ShareData shareData, ShareTarget target) {
    }

}
