/*
 * Builds a payment request from the first entry of a PayFeed passed in the intent and loads it
 * into a WebView by POST or GET. It then confirms the outcome by asking the server for the order
 * detail. The back key, the menu items, the bridge's closeApp call, the retry link and a new
 * intent carrying "CCBPARAM" all lead into loadOrderDetail, which hands the fetched order to
 * updateStatus. A paid order opens the result screen chosen by getIntentTarget. Otherwise the
 * activity either finishes or shows the failure layout, depending on the finishOnFail flag the
 * caller passed. mOrder is shared state: it is read from the intent in onCreate and replaced by
 * every server response.
 */
package com.calrevex.pay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.H5UrlRedirectHandler;
import com.calrevex.activity.common.WebViewHelper;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.PayParam;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;

import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.ApiError;
import unnamed.ApiListeners;
import com.calrevex.net.ApiRequest;
import unnamed.EventCenter;
import unnamed.HttpRequestManager;
import com.calrevex.util.StringHelper;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the pay method name read in onCreate; senders must use this constant,
	 * because its string value is not the same as its name.
	 */
	public final static String PAY_METHOD = "PAY_MOTHOD";
	private WebView payview;
	private ProgressDialog proDialog;
	private ProgressBar payPb;
	private View payPanel;
	private View faileLayout;
	private TextView refluseView;
	/**
	 * Starts as the "ORDER_DETAIL" extra and is overwritten by each orderDetail response, so later
	 * trade-number checks see the latest server copy, which may be null.
	 */
	private Order mOrder;
	private String payMethodName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("支付");
		payMethodName = getIntent().getStringExtra(PAY_METHOD);
		mOrder = (Order) getIntent().getSerializableExtra("ORDER_DETAIL");
		findViews();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
        // resumeTimers restarts JavaScript and layout timers for every WebView in the process, so
        // the payment page's scripts run again after the activity returns to the front.
        if(payview != null)
            payview.resumeTimers();
	}

	private void findViews() {
		payview = (WebView) findViewById(R.id.pay_view);
		payPanel = findViewById(R.id.pay_view_panel);
		payPb = (ProgressBar) findViewById(R.id.pay_pb);
		faileLayout = findViewById(R.id.pay_view_faile_layout);
		refluseView = (TextView) findViewById(R.id.pay_view_faile_refluse);
	}

	private void initViews() {
		payPb.setVisibility(View.GONE);
		String text = getString(R.string.refluse_order_status);
		SpannableString spannableString = new SpannableString(text);
		// Colours and underlines the characters at indices 1 to 4 (the end index 5 is exclusive);
		// the resource text needs at least five characters or setSpan throws.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		refluseView.setText(spannableString);
		refluseView.setOnClickListener(this);
		payview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CMBKeyboardFunc cmbKeyboardFunc = new CMBKeyboardFunc(PayActivity.this);
				boolean handler = WebViewHelper.doCustomLink(PayActivity.this, url);
				if(!handler){
					handler = cmbKeyboardFunc.HandleUrlCall(payview, url);	
				}
				return handler;
			}
		});
		// The bridge is exposed to page scripts as "calrevex". Only closeApp does anything: it
		// re-queries the order with finishOnFail false, so an unpaid result shows the failure
		// layout instead of closing.
		payview.addJavascriptInterface(new H5UrlRedirectHandler(this, payview, new H5UrlRedirectHandler.IH5UrlRedirectHandler() {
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
				loadOrderDetail(mOrder.tradeNo, false);
			}
			@Override
			public void sendWala() {

			}

			@Override
			public void reset() {

			}

		}), "calrevex");
		WebSettings mWebSetting = payview.getSettings();
		mWebSetting.setSavePassword(false);
		mWebSetting.setSaveFormData(false);
		mWebSetting.setJavaScriptEnabled(true);
		mWebSetting.setSupportZoom(true);
		mWebSetting.setBuiltInZoomControls(true);
		// With no cache, each load fetches the gateway page afresh, and no passwords or form data
		// are kept.
		mWebSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		mWebSetting.setDomStorageEnabled(true);
		mWebSetting.setUseWideViewPort(true);
		StringBuffer payUrlBuffer = new StringBuffer();
		PayFeed payFeed = (PayFeed) getIntent().getSerializableExtra("payFeed");
		// With no PayFeed nothing can be loaded; finish() only marks the activity to close, and
		// initViews returns without loading anything.
		if (payFeed == null) {
			finish();
		} else {
			// Only the first Pay entry is used. Its URL is the base, and its params are joined
			// unencoded as name=value pairs separated by '&'; for example, params a=1 and b=2 give
			// "a=1&b=2".
			payUrlBuffer.append(payFeed.getPayList().get(0).getPayUrl());
			StringBuffer postPayParams = new StringBuffer();
			for (int i = 0; i < payFeed.getPayList().get(0).getPayParams().size(); i++) {
				if (i == 0) {
					postPayParams.append(payFeed.getPayList().get(0).getPayParams().get(i).getParamName());
					postPayParams.append("=");
					postPayParams.append(payFeed.getPayList().get(0).getPayParams().get(i).getParamValue());
				} else {
					postPayParams.append("&");
					postPayParams.append(payFeed.getPayList().get(0).getPayParams().get(i).getParamName());
					postPayParams.append("=");
					postPayParams.append(payFeed.getPayList().get(0).getPayParams().get(i).getParamValue());
				}
			}
			String payUrl = payUrlBuffer.toString();
			// The gateway is detected by a plain substring match anywhere in the URL.
			boolean isBocPay = payUrl.contains("https://ebspay.boc.cn");
			String postPayParam = postPayParams.toString();
			// requestMethod is compared ignoring case, so "POST" and "post" both send a form post,
			// and every other value loads by GET.
			if(payFeed.requestMethod.equalsIgnoreCase("post")){
				if(isBocPay){
					// this gateway expects URL-encoded form fields
					StringBuffer boctPayParam = new StringBuffer();
					// This is the same join, but each name and value goes through the one-argument
					// URLEncoder.encode; for example, a value "a b" becomes "a+b".
					for (int i = 0; i < payFeed.getPayList().get(0).getPayParams().size(); i++) {
						if (i == 0) {
							boctPayParam.append(URLEncoder.encode(payFeed.getPayList().get(0).getPayParams().get(i).getParamName()));
							boctPayParam.append("=");
							boctPayParam.append(URLEncoder.encode(payFeed.getPayList().get(0).getPayParams().get(i).getParamValue()));
						} else {
							boctPayParam.append("&");
							boctPayParam.append(URLEncoder.encode(payFeed.getPayList().get(0).getPayParams().get(i).getParamName()));
							boctPayParam.append("=");
							boctPayParam.append(URLEncoder.encode(payFeed.getPayList().get(0).getPayParams().get(i).getParamValue()));
						}
					}
					String postParam = boctPayParam.toString();
					// getBytes() uses the platform default charset for the form body.
					payview.postUrl(payUrl, postParam.getBytes());
				}else
					payview.postUrl(payUrl, postPayParam.getBytes());
			}
			else{
				// For GET, the unencoded params are appended after '?'; an empty param list leaves
				// the URL unchanged.
				if(!StringHelper.isEmpty(postPayParam)){
					payUrl = payUrl + "?" + postPayParam;
				}
				payview.loadUrl(payUrl);
			}
			
			// At progress 100 the bar is hidden and the loading dialog is dismissed. The dialog is
			// then set to null so that later 100 events skip it.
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
			proDialog = new ProgressDialog(this,R.style.AlertDialog);
			proDialog.setMessage("数据加载中");
			proDialog.show();
			// Back dismisses the dialog but returns false, so the key event is not consumed.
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
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faileLayout.getVisibility() == View.VISIBLE)
				finish();
			else if (mOrder != null && StringHelper.isNotEmpty(mOrder.tradeNo))
				loadOrderDetail(mOrder.tradeNo, true);
			else
				finish();
		}
		return true;
	}

	/**
	 * Sends an orderDetail query for tradeNo, with qrybank "1", through HttpRequestManager. The
	 * loading indicator is shown on start and dismissed on both the response path and the error
	 * path. finishOnFail decides whether an unpaid or missing order, or a request error, ends the
	 * activity (true) or leaves it open (false).
	 */
	private void loadOrderDetail(final String tradeNo, final boolean finishOnFail) {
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

				// The response replaces mOrder; a response without a non-blank orderId is handled
				// as a failure.
				mOrder = (Order) feed;
				if (mOrder != null && StringHelper.isNotBlank(mOrder.orderId))
					updateStatus(mOrder.status, finishOnFail);
				else {
					if (finishOnFail)
						finish();
				}
			}

			@Override
			public void onErrorResponse(ApiError error) {
				dismissloading();
				// An error never shows the failure layout; with finishOnFail false the screen
				// stays as it was.
				if (finishOnFail)
					finish();
			}
		});
		HttpRequestManager.getInstance(this).add(null, request, true);
	}

	private void updateStatus(String orderStatus, boolean finishOnFail) {
		// Only the exact strings "paid" and "success" count as success. On success the method
		// clears PayOrderActivity.isDramaOrder, opens the target screen with the order and a
		// "from_pay" flag, and finishes; a null target calls backToMainActivity(6) instead.
		if ("paid".equals(orderStatus) || "success".equals(orderStatus)) {
			PayOrderActivity.isDramaOrder = false;
			Intent intent = getIntentTarget();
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
			if (finishOnFail)
				finish();
			else {
				// On failure that should not close the screen, the payment panel is swapped for
				// the failure layout; onKeyDown later reads that visibility to decide to finish.
				faileLayout.setVisibility(View.VISIBLE);
				payPanel.setVisibility(View.GONE);
			}
		}
	}
	private Intent getIntentTarget() {
		// For isBaoChang orders, an EventDeliverModel with code 23 is posted before the screen is
		// chosen.
		if(mOrder.isBaoChang()){
			EventCenter.getInstance().post(new EventDeliverModel(23, null));
		}
		Intent intent ;
		// Chooses the screen in this order: a non-empty paidSuccessUrl opens AdActivity with that
		// link, a goods order uses the order's own target intent, and anything else opens
		// UserPartnerActivity. The result can be null only through getTargetIntent.
		if(StringHelper.isNotEmpty(mOrder.paidSuccessUrl)){
			intent = new Intent(this, AdActivity.class);
			intent.putExtra("title", "支付成功");
			intent.putExtra("link", mOrder.paidSuccessUrl);
			intent.putExtra("from_pay_success", true);
		}else if (mOrder.isGoodsOrder())
			intent = mOrder.getTargetIntent(getApplicationContext());
		else
			intent = new Intent(this, UserPartnerActivity.class);
		
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry link re-queries with finishOnFail false, so an order that is still unpaid
		// keeps the failure layout on screen.
		case R.id.pay_view_faile_refluse:
			if (mOrder != null && StringHelper.isNotEmpty(mOrder.tradeNo))
				loadOrderDetail(mOrder.tradeNo, false);
			else
				finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_pay, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// menu_back_home re-queries with finishOnFail true. Any other item follows onKeyDown's
		// back logic, except that without a trade number it defers to the superclass.
		if (item.getItemId() == R.id.menu_back_home) {
			if (mOrder != null && StringHelper.isNotEmpty(mOrder.tradeNo))
				loadOrderDetail(mOrder.tradeNo, true);
			else
				return super.onOptionsItemSelected(item);
		} else {
			if (faileLayout.getVisibility() == View.VISIBLE)
				finish();
			else {
				if (mOrder != null && StringHelper.isNotEmpty(mOrder.tradeNo))
					loadOrderDetail(mOrder.tradeNo, true);
				else
					return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.pay_view;
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}
	
	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only a new intent that carries the "CCBPARAM" extra, and arrives while a trade number is
		// known, triggers a re-query that closes the screen on failure.
		if (intent != null && mOrder!= null && !TextUtils.isEmpty(mOrder.tradeNo) && intent.hasExtra("CCBPARAM"))
			loadOrderDetail(mOrder.tradeNo, true);
	}
}
