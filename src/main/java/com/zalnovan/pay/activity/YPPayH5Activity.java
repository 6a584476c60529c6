/*
 * Hosts a payment web page in a WebView and reports its outcome to the activity that launched it
 * for a result. The three launchers build the same Intent and differ only in the source tag and
 * whether an order id is carried. onCreate reads the extras through onNewIntent, configures the
 * WebView, then loads the URL. The page reports results by loading custom-scheme URLs, which
 * shouldOverrideUrlLoading maps to a status for finishWithStatus, the common exit. Image uploads
 * from the page pass through fileCallback, which holds the one pending WebView callback between
 * onShowFileChooser and onActivityResult.
 */
package com.zalnovan.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.calrevex.R;
import com.calrevex.activity.common.H5UrlRedirectHandler;
import com.calrevex.activity.common.WebViewHelper;
import com.calrevex.base.BaseActivity;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;

import java.io.File;

import unnamed.BitmapScaleUtils;
import unnamed.ConfirmDialogHelper;
import unnamed.LoginUtils;
import unnamed.UrlParamHelper;
import unnamed.WebSettingsHelper;

public class YPPayH5Activity extends BaseActivity {

	/**
	 * Values of the ":status" extra in the result Intent; H5_PAY_BACK means the user left without
	 * a payment outcome.
	 */
	public static final int H5_PAY_SUC = 1000;
	public static final int H5_PAY_FAIL = 1003;
	public static final int H5_PAY_BACK = 1005;

	/**
	 * Extra keys are private, so callers must go through the launch methods below to build a valid
	 * Intent.
	 */
	private static final String ACTION_ORDERID = ":orderId";
	private static final String ACTION_URL = ":url";
	private static final String ACTION_TITLE = ":title";
	private static final String ACTION_FROM = ":from";

	/**
	 * Values for ACTION_FROM; only FROM_ORDER changes behaviour, in finishWithStatus on success.
	 */
	private static final int FROM_ORDER = 1000;
	private static final int FROM_H5 = 1001;
	private static final int FROM_TITLE = 1002;
	private static final String ACTION_STATUS = ":status";

    /**
     * Request codes for the image picker; onShowFileChooser starts it with FILE_CHOOSER_SDK_2.
     */
    private static final int FILE_CHOOSER_SDK_5 = 274;
	private static final int FILE_CHOOSER_SDK_2 = 273;

	/**
	 * The order id is stored only when non-empty; without it a successful payment just returns the
	 * status and opens no follow-up screen.
	 */
	public static void launchWithOrder(Activity activity, String orderId, String url, String title, int requestCode) {
		Intent intent = new Intent(activity, YPPayH5Activity.class);
		intent.putExtra(ACTION_URL, url);
		intent.putExtra(ACTION_TITLE, title);
		intent.putExtra(ACTION_FROM, FROM_ORDER);
		if (!TextUtils.isEmpty(orderId)) {
			intent.putExtra(ACTION_ORDERID, orderId);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Carries no order id, so success here only returns the status.
	 */
	public static void launchFromH5(Activity activity, String url, String title, int requestCode) {
		Intent intent = new Intent(activity, YPPayH5Activity.class);
		intent.putExtra(ACTION_URL, url);
		intent.putExtra(ACTION_FROM, FROM_H5);
		intent.putExtra(ACTION_TITLE, title);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void launchTitled(Activity activity, String url, String title, int requestCode) {
		Intent intent = new Intent(activity, YPPayH5Activity.class);
		intent.putExtra(ACTION_URL, url);
		intent.putExtra(ACTION_FROM, FROM_TITLE);
		intent.putExtra(ACTION_TITLE, title);
		activity.startActivityForResult(intent, requestCode);
	}

	private WebView webView;
	private String url;
	private String title;
	private int sourceType;
	private String orderId;

	/**
	 * Raw type so onFilePicked can answer with either a Uri array or a single Uri; it is cleared
	 * after every answer so at most one callback is pending.
	 */
	private ValueCallback fileCallback;

	@Override public int getContentView() {
		return R.layout.yp_activity_pay_jd_h5;
	}

	@Override public boolean enableSwipe() {
		return false;
	}

	/**
	 * Every menu item, including the toolbar up button, leaves with H5_PAY_BACK.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		finishWithStatus(H5_PAY_BACK);
		return true;
	}

	/**
	 * Order matters: onNewIntent fills url and title before initWebView uses title and loadPayUrl
	 * uses url.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		onNewIntent(getIntent());
		initWebView();
		loadPayUrl();
	}

	/**
	 * url is re-read from the extras before memberEncode is appended, so repeated calls do not
	 * stack the parameter.
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		url = intent.getStringExtra(ACTION_URL);
		title = intent.getStringExtra(ACTION_TITLE);
		orderId = intent.getStringExtra(ACTION_ORDERID);
		sourceType = intent.getIntExtra(ACTION_FROM, -1);
		url = UrlParamHelper.appendParam(url, "memberEncode", LoginUtils.getMemberEncode());
	}

	private void initWebView() {
		// With no launcher title, the page title is set later by onReceivedTitle.
		if (!TextUtils.isEmpty(title)) {
			setCustomTitle(title);
		}
		webView = (WebView) findViewById(R.id.pay_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// 移除系统WebView可能暴露给页面脚本的接口
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		// Page scripts reach this handler as the "calrevex" object; only closeApp does anything
		// here, the other callbacks are empty.
		webView.addJavascriptInterface(new H5UrlRedirectHandler(this, webView, new H5UrlRedirectHandler.IH5UrlRedirectHandler() {
			@Override public void setupShareParams(String customTitle, String customContent, String detailUrl, String imgFilePath, String imgUrl) {
			}

			@Override public void shareViaNative(String type, String customTitle, String customContent, String detailUrl, String imgUrl) {
			}

			@Override public void closeApp() {
				finishWithStatus(YPPayH5Activity.H5_PAY_BACK);
				finish();
			}

			@Override public void sendWala() {
			}

			@Override public void reset() {
			}

			@Override public void appRefresh(String position) {
			}
		}), "calrevex");

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setSupportZoom(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// setMixedContentMode exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= 21) {
			//不允许https页面内使用http协议资源
			webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Runs after the explicit settings above, so any value it sets takes precedence over them.
		WebSettingsHelper.applyDefaults(webSetting, getApplicationContext());

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// A title passed by the launcher always wins over the page's own title.
				if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(YPPayH5Activity.this.title)) {
					setCustomTitle(title);
				}
			}

			@Override
			@SuppressLint({"NewApi"})
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> cb, WebChromeClient.FileChooserParams params) {
				// An earlier chooser still waiting is answered with null first, so it is not left
				// open when its reference is replaced.
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
				}
				fileCallback = cb;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_SDK_2);
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("calrevex://paysuc")) {
					finishWithStatus(H5_PAY_SUC);
				} else if (url.startsWith("calrevex://payfail")) {
					finishWithStatus(H5_PAY_FAIL);
				} else if (url.startsWith("calrevex://discountCardPayResult") && !url.startsWith("calrevex://discountCardPayResultFail")) {
					finishWithStatus(H5_PAY_SUC);
				} else if (url.startsWith("calrevex://discountCardPayResultFail")) {
					finishWithStatus(H5_PAY_FAIL);
				} else {
					// Other URLs go to the custom-link handler first and the keyboard helper only
					// if that declines; if both return false, the WebView loads the URL itself.
					CMBKeyboardFunc keyboardFunc = new CMBKeyboardFunc(YPPayH5Activity.this);
					return WebViewHelper.doCustomLink(YPPayH5Activity.this, url) || keyboardFunc.HandleUrlCall(webView, url);
				}
				// Returning true keeps the WebView from trying to load the custom-scheme URL after
				// the activity has finished.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The failed page is replaced with an empty document before the dialog appears, so
				// the WebView's own error page is not shown behind it.
				view.loadData("<html><body></body></html>", "text/html", "utf-8");
				view.loadUrl("about:blank");
				view.stopLoading();
				showNetworkError();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				try {
					// Cancelling refuses the page on any certificate error, so the load fails
					// instead of proceeding.
					handler.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			// All stored cookies are cleared on every setup, so the page always starts without an
			// earlier web session.
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPayUrl() {
		webView.loadUrl(url);
	}

	private void finishWithStatus(int status) {
		Intent intent = new Intent();
		intent.putExtra(ACTION_STATUS, status);
		setResult(RESULT_OK, intent);

		if (status == H5_PAY_SUC && sourceType == FROM_ORDER && !TextUtils.isEmpty(orderId)) {
			Intent payIntent = new Intent(YPPayH5Activity.this, UserPartnerActivity.class);
			payIntent.putExtra("from_pay", true);
			payIntent.putExtra("ACTION_TRADENO", orderId);
			startActivity(payIntent);
		}

		finish();
	}

	private void showNetworkError() {
		// Confirming leaves with H5_PAY_BACK; cancelling keeps the blanked page open.
		ConfirmDialogHelper.getInstance().showConfirmDialog(this, "提示", "咦，没有找到网络，请检查网络", new ConfirmDialogHelper.DialogCallback() {
			@Override public void reDo() {
				finishWithStatus(H5_PAY_BACK);
			}

			@Override public void cancelDo() {
			}
		});
	}

	@Override public void onResume() {
		super.onResume();
		// Forwards the lifecycle so the WebView pauses and resumes along with the activity.
		webView.onResume();
	}

	@Override public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Teardown errors are caught and printed so they cannot interrupt destruction.
		try {
			if (webView != null) {
				webView.stopLoading();
				webView.clearHistory();
				webView.freeMemory();
				webView.destroy();
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null) {
					parent.removeView(webView);
				}
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back first walks the WebView history; only on the first page does it leave with
			// H5_PAY_BACK.
			if (webView.canGoBack()) // 上一页面
			{
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else {
				webView.onPause();
				finishWithStatus(H5_PAY_BACK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A non-OK result for any other request finishes the activity; the picker request is
		// handled even when cancelled, so the page gets a null answer. Example: the user backs out
		// of the picker, the result is RESULT_CANCELED with FILE_CHOOSER_SDK_2, so result is null
		// and the callback receives null.
		if (resultCode != Activity.RESULT_OK && requestCode != FILE_CHOOSER_SDK_2) {
			finish();
		} else if (requestCode == FILE_CHOOSER_SDK_2) {
			if (fileCallback != null) {
				Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
				if (result == null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
					return;
				}
				// The page receives the scaled image path from BitmapScaleUtils, not the picked
				// Uri itself.
				String filePath = BitmapScaleUtils.getScaledImagePath(this, result);
				onFilePicked(filePath);
			}
		} else if (requestCode == FILE_CHOOSER_SDK_5) {
			String filePath = BitmapScaleUtils.getImagePath(getApplicationContext(), intent.getData());
			onFilePicked(filePath);
		}
	}

	/**
	 * Needs a non-null fileCallback. API 21 and later get a Uri array, matching
	 * onShowFileChooser's callback type, while older levels get a single Uri; an empty path gets
	 * null. The callback is always cleared afterwards.
	 */
	private void onFilePicked(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			fileCallback.onReceiveValue(null);
			fileCallback = null;
			return;
		}

		Uri result = Uri.fromFile(new File(filePath));
		if (Build.VERSION.SDK_INT >= 21) { //android5.0
			Uri[] uris = {result};
			fileCallback.onReceiveValue(uris);
		} else {
			fileCallback.onReceiveValue(result);
		}
		fileCallback = null;
	}
}
