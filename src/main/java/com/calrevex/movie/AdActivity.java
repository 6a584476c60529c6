/*
 * Shows an event link page in a WebView, with an optional share button, using the title, link and
 * share flag from the launching Intent. onCreate sets the layout, looks up the views and then runs
 * initViews, which sets up the header and either loads the link or shows a toast and closes. Every
 * link tapped inside the page goes to MyWebViewClient, which hands it to the base class's
 * doActionSuperLink instead of letting the WebView navigate. getUrl and getWXName give the base
 * class the link and title to share.
 */
package com.calrevex.movie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.SuperLinkBaseActivity;
import com.calrevex.util.StringUtils;
import com.calrevex.util.Utils;

//展示活动链接;附 分享功能
public class AdActivity extends SuperLinkBaseActivity {
	private Button backBtn;
	private TextView topTitle;
	private Button nextBtn;
	private WebView payview;
	private String url;
	private String title;
	private ProgressBar payPb;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_view);
		this.findViews();
		this.initViews();
		this.enableShakeListener();
	}

	private void findViews() {
		backBtn = (Button) this.findViewById(R.id.btn_back);
		topTitle = (TextView) this.findViewById(R.id.top_title);
		nextBtn = (Button) this.findViewById(R.id.btn_next);
		payview = (WebView) this.findViewById(R.id.pay_view);
		payPb = (ProgressBar) this.findViewById(R.id.pay_pb);
	}

	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		title = this.getIntent().getStringExtra("title");
		url = this.getIntent().getStringExtra("link");
		String share = this.getIntent().getStringExtra("share");
		// The share button appears only when the share extra is exactly "1"; any other value,
		// blank or missing, hides it.
		if(StringUtils.isNotBlank(share) && share.equalsIgnoreCase("1")){
			nextBtn.setVisibility(View.VISIBLE);
			nextBtn.setBackgroundResource(R.drawable.btn_share);
			nextBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					directShare(6);
				}
			});
		}else{
			nextBtn.setVisibility(View.INVISIBLE);
		}
		// For a logged-in user on the draw page, session values are appended as a query string: a
		// link ending in appDouble11Draw.xhtml becomes
		// appDouble11Draw.xhtml?memberEncode=<member>&citycode=<city>, and getUrl later returns
		// this longer URL.
		if(StringUtils.isNotBlank(url) && isLogin()
				&& url.contains("appDouble11Draw.xhtml")){
			String memberEncode = (String) CalrevexApp.appSession.get("memberEncode");
			String cityCode = (String) CalrevexApp.appSession.get("city_code");
			url = url + "?memberEncode=" + memberEncode + "&citycode=" + cityCode;
		}
		if(StringUtils.isNotBlank(title)){
			topTitle.setText(title);
		}else{
			topTitle.setText("活动");
		}
		// An invalid link, or any exception while setting up the WebView, shows the same toast and
		// closes the activity.
		if (Utils.isValidUrl(url)) {
			try{
				WebSettings webSettings = payview.getSettings();
				webSettings.setSavePassword(false);
				webSettings.setSaveFormData(false);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不缓存
				payview.loadUrl(url);//加载超链接
				payview.setWebChromeClient(new WebChromeClient() {
		            @Override  
		            public void onProgressChanged(WebView view, int progress) {
		            	// The bar is hidden once loading reaches 100; lower progress values leave
		            	// it as it is.
		            	if(100 == progress){
		            		payPb.setVisibility(View.GONE);
		            	}
		            }  
				});
				payview.setWebViewClient(new MyWebViewClient());
			}catch(Exception e){
				this.showToast("活动链接无效");
				this.finish();
			}
		} else {
			this.showToast("活动链接无效");
			this.finish();
		}
	}

	public class MyWebViewClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Utils.Log(TAG, "超链接：" + url);
			doActionSuperLink(view,url);
			// Returning true keeps the WebView from loading the URL itself, so navigation goes
			// only through doActionSuperLink.
			return true;
		}
	}

	@Override
	public void doOtherLink(WebView webView,String url) {
		// Override of the base-class hook: opens the link in the same WebView.
		webView.loadUrl(url);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1001 with result code 10 starts a LinkTask with MPID; other results
		// are ignored.
		if (requestCode == 1001 && resultCode == 10) {
			new LinkTask().execute(MPID);
		}
	}
	
	@Override
	public String getUrl() {//分享入口
		return url;
	}

	@Override
	public String getWXName() {//分享命名
		return title;
	}
}
