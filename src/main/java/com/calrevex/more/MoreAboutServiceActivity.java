package com.calrevex.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevex.BaseActivity;
import com.calrevex.R;

/**
 * Shows the service terms web page, with a progress bar until the first page finishes loading.
 */
public class MoreAboutServiceActivity extends BaseActivity {
	private Button backBtn,nextBtn;
	private TextView topTitle;
	private ProgressBar servicePb;
	private WebView serviceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about_service);
		
		findViews();
		initViews();
	}
	
	private void findViews() {
		backBtn = (Button) findViewById(R.id.btn_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		nextBtn = (Button) findViewById(R.id.btn_next);
		serviceView = (WebView) findViewById(R.id.service_view);
		servicePb = (ProgressBar) findViewById(R.id.service_pb);
	}
	
	private void initViews() {
		backBtn.setVisibility(View.INVISIBLE);
		topTitle.setText(R.string.more_service_terms);
		nextBtn.setVisibility(View.INVISIBLE);
		serviceView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView instead of handing the URL to an outside browser.
				view.loadUrl(url); 
				return true; 
			} 
		});
		serviceView.loadUrl("http://m.ticketing.example/service.xhtml");
		// Nothing ever makes the bar visible again. Once a load reaches 100 it stays hidden for
		// any link opened later.
		serviceView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(100 == newProgress){
					servicePb.setVisibility(View.GONE);
				}
			}
		});
	}
}
