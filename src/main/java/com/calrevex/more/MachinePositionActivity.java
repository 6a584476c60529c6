package com.calrevex.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.calrevex.model.Feed;
import com.calrevex.model.TicketHelperFeed;

import unnamed.CinemaDetailLoader;
import unnamed.FeedCallbacks;
import unnamed.MachinePositionHandler;

/**
 * Shows the ticket machine location for the "diary_id" extra as HTML in a WebView.
 */
public class MachinePositionActivity extends BaseActivity {
	
	private final int REFLUSE_WEBVIEW = 1;
	private String diaryId ;
	private WebView contentWebView;
	private String content = "";
	
	private Button backBtn,nextBtn;
	private TextView topTitle;
	public static final String DIARY_ID = "diary_id";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.machine_position_layout);
		
		diaryId = getIntent().getStringExtra(DIARY_ID);
		// A blank id finishes at once and nothing below runs, so the views and WebView stay unset.
		if(StringUtils.isBlank(diaryId)){
			finish();
		} else {
			backBtn = (Button) findViewById(R.id.btn_back);
			nextBtn = (Button) findViewById(R.id.btn_next);
			topTitle = (TextView) findViewById(R.id.top_title);
			topTitle.setText("取票机位置");
			
			backBtn.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
			
			// Initial zoom percentage by screen class: 120 by default, 160 for XLarge, 180 for
			// XXLarge. XXLarge is tested first, so it wins if both flags are set.
			int scale = 120; //小屏幕
			if(Constant.isXXLarge) {
				//最大屏幕
				scale = 180;
			} else if(Constant.isXLarge) {
				//超大屏幕
				scale = 160;
			}
			
			contentWebView = (WebView) findViewById(R.id.machine_position_webview);
			WebSettings mWebViewSettings = contentWebView.getSettings();
			mWebViewSettings.setJavaScriptEnabled(true);    
			mWebViewSettings.setUseWideViewPort(false);
            mWebViewSettings.setSupportZoom(true);  
            mWebViewSettings.setBuiltInZoomControls(true); 
            mWebViewSettings.setDefaultFontSize(20);
            mWebViewSettings.setDefaultTextEncodingName( "UTF-8" ) ;
            mWebViewSettings.setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
            mWebViewSettings.setLoadWithOverviewMode(false);
            contentWebView.setInitialScale(scale);
			
            contentWebView.setWebViewClient( new WebViewClient() { 
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true without loading anything keeps the page fixed: tapped links
					// do nothing.
					return true; 
				} 
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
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
            
            contentWebView.setOnTouchListener( new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves touches to the WebView itself, so scrolling and zoom
					// still work.
					return false;
				}
			} );
            
			
			getMachinePositionTask(diaryId);
		}
		
	}
	
	
	private void getMachinePositionTask(String id){
		final FeedCallbacks.FeedCallback callback = new FeedCallbacks.FeedCallback(){
			@Override
			public void toast(String msg) {
				showToast(msg);
			}

			@Override
			public void preLoad() {
				showWatingDialog();
			}
			
			@Override
			public void onPostCommon() {
				dismissWaitingDialog();
			}
			@Override
			public void onLoad(Feed feed) {
				TicketHelperFeed ticketHelperFeed = (TicketHelperFeed) feed;
				content = ticketHelperFeed.content;
				// The content is stored before the message is sent, so the handler can read it
				// through getContent.
				handler.sendEmptyMessage(REFLUSE_WEBVIEW);
			}
			
			@Override
			public void error() {
			}
		};
		
		CinemaDetailLoader.loadMachinePosition(callback, id);
	}
	
	/**
	 * These static accessors give the handler, a separate class, access to private members.
	 */
	public static String getContent(MachinePositionActivity activity) {
		return activity.content;
	}
	
	/**
	 * A field initializer, so the handler exists before onCreate starts the load that posts to it.
	 */
	private Handler handler = new MachinePositionHandler(this);

	public static void showActivityToast(MachinePositionActivity activity, String msg) {
		activity.showToast(msg);
	}

	public static WebView getContentWebView(MachinePositionActivity activity) {
		return activity.contentWebView;
	}

}
