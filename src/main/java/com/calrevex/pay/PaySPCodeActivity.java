/*
 * Loads a payment page URL from the intent into a WebView and, when the user leaves, asks the
 * server for the order's status by trade number. The "calrevex" bridge is added for the first
 * page. On each navigation the WebView client handles, the bridge is kept only if the new URL's
 * host matches the starting URL's host. Back, any menu item and the bridge's closeApp all lead to
 * loadOrderDetail. A paid order opens the result screen and finishes, while an unpaid or
 * unreadable order shows a confirm dialog whose confirm action finishes with RESULT_CANCELED.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calrevex.R;
import com.calrevex.activity.common.H5UrlRedirectHandler;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Order;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;

import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.CancelConfirmDialog;
import unnamed.HttpRequestManager;
import com.calrevex.util.StringHelper;

public class PaySPCodeActivity extends BaseActivity {
	public final static String PAY_URL = "PAY_URL";
	public final static String TRADENO = "TRADENO";
	
	private WebView payview;
	private ProgressDialog proDialog;
	private ProgressBar payPb;
	/**
	 * The starting URL from PAY_URL; its host is the reference for every bridge decision in
	 * shouldOverrideUrlLoading.
	 */
	private String validUrl;
	private String tradeNo;
	/**
	 * One handler instance, reused each time the interface is re-added after a host check.
	 */
	private H5UrlRedirectHandler bridge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("支付");
		validUrl = getIntent().getStringExtra(PAY_URL);
		tradeNo = getIntent().getStringExtra(TRADENO);
		findViews();
		initViews();
	}

	private void findViews() {
		payview = (WebView) findViewById(R.id.pay_view);
		payPb = (ProgressBar) findViewById(R.id.pay_pb);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        if(payview != null)
            payview.resumeTimers();
	}

	private void initViews() {
		payPb.setVisibility(View.GONE);
		String text = getString(R.string.refluse_order_status);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		payview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only pages of the first page's host keep the calrevex bridge.
				String host = Uri.parse(url).getHost();
				// Hosts are compared ignoring case, and a URL with no host removes the bridge. For
				// example, if the page moves from host A to host B the bridge is removed, and a
				// later link back to host A adds it again. Returning false always lets the WebView
				// load the URL itself.
				if (host != null && host.equalsIgnoreCase(Uri.parse(validUrl).getHost())) {
					view.addJavascriptInterface(bridge, "calrevex");
				} else {
					view.removeJavascriptInterface("calrevex");
				}
				return false;
			}
		});
		bridge = new H5UrlRedirectHandler(this, payview, new H5UrlRedirectHandler.IH5UrlRedirectHandler() {
			@Override
			public void setupShareParams(String templatecode, String templatedata, String title, String desc, String icon) {

			}

			@Override
			public void shareViaNative(String title, String icon, String desc, String url, String type) {

			}

			@Override
			public void appRefresh(String s) {
			}

			@Override
			public void closeApp() {
				// Only closeApp acts: it runs the same order check as leaving the page.
				loadOrderDetail();
			}
			
			@Override
			public void sendWala() {

			}

			@Override
			public void reset() {

			}
		});
		// Registered before the first load because shouldOverrideUrlLoading is not called for the
		// app's own loadUrl, so the starting page would otherwise never get the bridge.
		payview.addJavascriptInterface(bridge, "calrevex");
		WebSettings mWebSetting = payview.getSettings();
		mWebSetting.setSavePassword(false);
		mWebSetting.setSaveFormData(false);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setBuiltInZoomControls(true);
		mWebSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		payview.loadUrl(validUrl);
		payview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (100 == newProgress) {
					payPb.setVisibility(View.GONE);
					if (proDialog != null) {
						proDialog.dismiss();
						proDialog = null;
					}
				}
			}
		});
		// Dismissed by the chrome client at progress 100; the back key dismisses it without
		// consuming the event.
		proDialog = new ProgressDialog(this);
		proDialog.setMessage("数据加载中");
		proDialog.show();
		proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payview.canGoBack())
				payview.goBack();
			else {
				loadOrderDetail();
			}
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including the up button, checks the order instead of navigating.
		loadOrderDetail();
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.pay_zhuanti_view;
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}
	
	/**
	 * Sends the same orderDetail query as PayActivity, using the tradeNo from the intent. There is
	 * no finish flag: an error only dismisses the loading indicator and leaves the page open.
	 */
	private void loadOrderDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tradeNo", tradeNo);
		params.put("qrybank", "1");
		params.put("method", "com.calrevex.mobile.order.orderDetail");

		ApiRequest request = new ApiRequest(61, params, new ApiListeners.ResponseListener() {
			@Override
			public void onStart() {
				showLoading("正在刷新...");
			}

			@Override
			public void onResponse(Object response) {
				Feed feed = (Feed) response;
				handleOrderDetail(feed);
			}

			public void handleOrderDetail(Feed feed) {
				dismissloading();

				// The order is not stored in a field; a response without a non-blank orderId falls
				// through to the confirm dialog.
				Order order = (Order) feed;
				if (order != null && StringHelper.isNotBlank(order.orderId))
					updateStatus(order);
				else 
					showConfirmDialog();
			}

			@Override
			public void onErrorResponse(ApiError error) {
				dismissloading();
			}
		});
		HttpRequestManager.getInstance(this).add(null, request, true);
	}
	
	private void updateStatus(Order mOrder) {
		// Only "paid" or "success" count as success. On success it opens the result screen with
		// the order and a "from_pay" flag, then finishes; a null target calls
		// backToMainActivity(6).
		if ("paid".equals(mOrder.status) || "success".equals(mOrder.status)) {
			PayOrderActivity.isDramaOrder = false;
			Intent intent = getIntentTarget(mOrder);
			if (intent == null)
				backToMainActivity(6);
			else {
				intent.putExtra("order_model", mOrder);
				intent.putExtra("from_pay", true);
				startActivity(intent);
				overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
				finish();
			}
		} else {
			showConfirmDialog();
		}
	}
	private void showConfirmDialog() {
		// reDo finishes with RESULT_CANCELED so the caller sees a cancelled result; cancelDo does
		// nothing, which keeps the user on the payment page.
		CancelConfirmDialog.create(this, new CancelConfirmDialog.Callback() {
			
			@Override
			public void reDo() {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			
			@Override
			public void cancelDo() {
			}
		}, R.string.cancel_paywap).show();
	}
	
	private Intent getIntentTarget(Order order) {
		// Goods orders use the order's own target intent, and all other orders open
		// UserPartnerActivity; there is no paidSuccessUrl branch or event post here.
		Intent intent = order.isGoodsOrder() ? order.getTargetIntent(getApplicationContext()) : new Intent(this, UserPartnerActivity.class);
		return intent;
	}
}
