package com.calrevex.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.Constant;
import com.calrevex.util.StringUtils;

public class WebLinkActivity extends BaseActivity {

	public static final String LINK_URL = "link_url";
	
	private String linkURL = "";
	
	private Button backBtn;
	private Button nextBtn;
	private TextView topTitle;
	private WebView contentWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.machine_position_layout);
		
		Intent intent = getIntent();
		linkURL = intent.getStringExtra(LINK_URL);
		// A blank or missing link closes the screen before any view is set up, so the fields below
		// stay null.
		if(StringUtils.isBlank(linkURL)){
			finish();
		}else{
			backBtn = (Button) findViewById(R.id.btn_back);
			nextBtn = (Button) findViewById(R.id.btn_next);
			topTitle = (TextView) findViewById(R.id.top_title);
			
			topTitle.setText("活动");
			backBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
			
			// XXLarge is checked first, so a device with both flags gets 180. Otherwise XLarge
			// gives 160, and anything smaller gets 120.
			int initialScale = Constant.isXXLarge?180:(Constant.isXLarge?160:120);
			
			contentWebView = (WebView) findViewById(R.id.machine_position_webview);
			WebSettings webSettings = contentWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);//支持js脚本
			webSettings.setUseWideViewPort(false);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDefaultFontSize(20);//默认20
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//只支持单排显示,防止换行出现
			webSettings.setLoadWithOverviewMode(false);
			
			contentWebView.setInitialScale(initialScale);
			contentWebView.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true stops the WebView from following links, so only the first URL
					// is ever loaded.
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Each page start shows the waiting dialog. Only onPageFinished hides it
					// again.
					showWatingDialog();
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissWaitingDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
				
			});
			contentWebView.setWebChromeClient(new WebChromeClient(){

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
				}
				
			});
			contentWebView.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Returning false leaves touches to the WebView, so scrolling and zoom keep
					// working.
					return false;
				}
			});
			contentWebView.loadUrl(linkURL);
		}
	}
}
