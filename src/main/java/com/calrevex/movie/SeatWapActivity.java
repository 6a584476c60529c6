/*
 * Hosts a partner's mobile seat-selection web page inside a WebView and hands the resulting order
 * to the payment screen. The start URL carries the movie id from the intent plus the signed-in
 * member's identity and mobile number. While the page runs, its alerts are shown as native
 * dialogs, and any navigation to the partner's order URL is caught: the trade number is taken from
 * that URL and the order detail is fetched in the background. A fetched order with an id opens the
 * payment activity, while a failed fetch offers a retry that reloads the start page.
 */
package com.calrevex.movie;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.pay.PayOrderActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.xml.model.Order;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.XmlParser;

public class SeatWapActivity extends BaseActivity {
	private static final String URL = "https://m.ticketapp.example/app/touch/partner/inputMobile.xhtml";
	private static final String TRADENO_CREATE = "http://m.cinemapartner.example/order/createInnerTempOrder.do";
	private static final String TRADENO_URL = "http://m.ticketapp.example/app/partner/order/";
	private Button backBtn;
	private Button nextBtn;
	private TextView topTitle;
	private String title;
	private String mpid;
	private String url;
	/**
	 * Shows the partner page; initViews configures it and wires its clients.
	 */
	private WebView payview;
	private ProgressBar payPb;
	/**
	 * Written by the HTTP listener on the background thread and read afterwards on the UI thread
	 * in onPostExecute and toDiscount.
	 */
	private Order mOrder;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_view);
		findViews();
		initViews();
		// Set up only after setContentView, because findViews needs the inflated layout and
		// initViews needs the found views.
		this.enableShakeListener();		
	}

	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		payview = (WebView) findViewById(R.id.pay_view);
		payPb = (ProgressBar) findViewById(R.id.pay_pb);
		backBtn.setVisibility(View.INVISIBLE);
		nextBtn.setVisibility((View.INVISIBLE));
	}

	private void setupUrl() {
		StringBuffer buffer = new StringBuffer();
		// Every value is URL-encoded, so a nickname with spaces or an ampersand cannot split into
		// extra query parameters.
		buffer.append(URL).append("?mpid=").append(Uri.encode(mpid)).append("&memberid=").append(Uri.encode(this.getMemberId())).append("&nickname=")
				.append(Uri.encode(this.getNickName())).append("&memberEncode=").append(Uri.encode(this.getMemberEncode())).append("&mobile=").append(Uri.encode(this.getMobile()))
				.append("&appkey=").append("YOUR_APP_KEY");
		url = buffer.toString();
	}

	private String getMemberId() {
		String id = (String) this.getAppSession().get("memberID");
		// Blank session values become an empty string, so the URL gets an empty parameter rather
		// than the text of a null.
		if (!StringUtils.isNotBlank(id)) {
			id = "";
		}
		return id;
	}

	private String getNickName() {
		String nickName = (String) this.getAppSession().get("nickName");
		if (!StringUtils.isNotBlank(nickName)) {
			nickName = "";
		}
		return nickName;
	}

	private String getMemberEncode() {
		String memberEncode = (String) this.getAppSession().get("memberEncode");
		if (!StringUtils.isNotBlank(memberEncode)) {
			memberEncode = "";
		}
		return memberEncode;
	}
	
	private String getMobile() {
		String mobile = (String) this.getAppSession().get("mobile");
		// Unlike the other getters, a blank mobile falls back to the phone number reported by the
		// app instead of an empty string.
		if (StringUtils.isBlank(mobile)) {
			mobile = CalrevexApp.getPhoneNumber();
		}
		return mobile;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		title = this.getIntent().getStringExtra("title");
		mpid = this.getIntent().getStringExtra("mpid");
		topTitle.setText(title);
		// Must run after mpid is read from the intent, because the URL embeds it.
		setupUrl();
		try {
			WebSettings pwst = payview.getSettings();
			// Disabling saved passwords and form data keeps the member's entries from being stored
			// by the WebView.
			pwst.setSavePassword(false);
			pwst.setSaveFormData(false);
			pwst.setJavaScriptEnabled(true);

			// 设置可以支持缩放
			pwst.setSupportZoom(true);
			// 设置内置的缩放控件。若为false，则该WebView不可缩放
			pwst.setBuiltInZoomControls(false);
			// 清缓存
			pwst.setCacheMode(WebSettings.LOAD_NO_CACHE);
			payview.loadUrl(url);
			payview.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// The bar is hidden only at 100 percent and is never shown again on later
					// pages.
					if (100 == progress) {
						payPb.setVisibility(View.GONE);
					}
				}

				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					// Every path settles the JsResult, since the page's script stays blocked until
					// it is confirmed or cancelled. When the activity is finishing, the alert is
					// cancelled instead of shown.
					if (!isActivityFinish) {
						AlertDialog.Builder builder = new AlertDialog.Builder(SeatWapActivity.this);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("提示");
						builder.setMessage(message);
						builder.setOnCancelListener(dialog -> result.cancel());
						builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
								dialog.dismiss();
							}
						});
						builder.create().show();
					} else {
						result.cancel();
					}
					// Returning true tells the WebView the alert was handled, so it shows no
					// dialog of its own.
					return true;
				}
			});
			payview.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					if (StringUtils.isNotBlank(url) && url.contains(TRADENO_CREATE)) {
						SeatWapActivity.this.showWatingDialog();
					}
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// The trade number is whatever follows the prefix's length. For example, a URL
					// made of the prefix followed by 12345 yields the trade number 12345.
					// Returning true in both branches keeps every link inside this WebView.
					if (url.contains(TRADENO_URL)) {
						new OrderFetchTask().execute(new String[] { url.substring(TRADENO_URL.length()) });
					} else {
						view.loadUrl(url);  
					}
					return true;
				}
				
			});
		} catch (Exception e) {
			this.showToast("活动链接无效");
			finish();
		}
	}
	
	/**
	 * 查询订单信息
	 */
	class OrderFetchTask extends MyAsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			return fetchOrderDetail(params);
		}

		@Override
		protected void onPreExecute() {
			SeatWapActivity.this.showWatingDialog();
			super.onPreExecute();
		}

		protected Integer fetchOrderDetail(String... params) {
			CommHttpClientUtil chcu = CommHttpClientUtil.getInstance();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tradeNo", params[0]);
			map.put("method", "com.calrevex.mobile.order.orderDetail");
			// Sent as stored in the session, so a missing value is not replaced by an empty string
			// as in getMemberEncode.
			map.put("memberEncode", (String) SeatWapActivity.this.getAppSession().get("memberEncode"));
			HashMap<String, String> hm = (HashMap<String, String>) CommHttpClientUtil.ParserParamsAPI2(map);

			try {
				chcu.makeHTTPRequest(ApiUrls.API_URL, hm, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							public void onResponseReceived(InputStream response,int errorCode) {
								if (response != null) {
									// Parses the ticketOrder element of the XML reply into mOrder.
									// A null stream leaves mOrder unchanged.
									mOrder = (Order) XmlParser.parse(Order.class,Order.getParserPropertyMap(), "ticketOrder", response);
								}
							}
						}, 1);
				// A missing order is turned into an IOException so that it shares the -2 failure
				// path with network errors.
				if (mOrder == null) {
					throw new IOException();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			SeatWapActivity.this.dismissWaitingDialog();
			if (result.intValue() == -2) {
				// Shows dialog 65537, which reDo handles by reloading the start page.
				SeatWapActivity.this.showDialog(65537);
			} else {
				if (result.intValue() == 1) {
					// A successful request still counts as a failure when the parsed order has no
					// orderId.
					if (mOrder != null && StringUtils.isNotEmpty(mOrder.orderId)) {
						toDiscount();
				     } else {
				    	 showToast("获取订单失败");
				     }
				}
				super.onPostExecute(result);
			}
		}
	}
	
	@Override
	protected void reDo(int dialogType) {
		switch (dialogType) {
		case 65537:
			// Retrying restarts the flow from the start URL rather than repeating the order
			// request.
			payview.loadUrl(url);
		}
	}

	// 获取订单信息后跳转支付页面
	private void toDiscount() {
		Intent intent = new Intent(SeatWapActivity.this, PayOrderActivity.class);
		intent.putExtra("order", mOrder);
		startActivity(intent);
		// Finishing removes the web page from the back stack, so going back from payment does not
		// return to it.
		finish();
	}
}
