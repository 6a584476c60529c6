/*
 * Hosts a payment web page in a WebView and turns its navigation into an activity result for the
 * caller. The start URL and an activity name come from the launching intent; initViews then wires
 * the WebView clients, loads the page and shows a loading dialog until progress reaches 100. A
 * navigation to any URL containing ACTIVITY_CALLBACK ends the screen with RESULT_SUCCESS and
 * echoes the activity name, while back at the first page or any menu item ends it with
 * RESULT_CANCEL.
 */
package com.calrevex.pay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.calrevex.base.BaseActivity;

public class PayZhuantiActivity extends BaseActivity implements View.OnClickListener {
	private static final String ACTIVITY_CALLBACK = "app/spcode/";
	
	public static final String PAY_URL = "PAY_URL";
	private String validUrl;
    public static final String ACT_NAME = "ACT_NAME";
	private String actName;
	
	private WebView payview;
	private ProgressBar payPb;
	private ProgressDialog proDialog;
	
	public static final int RESULT_SUCCESS = 10;
	public static final int RESULT_CANCEL = 11;
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setCustomTitle("支付");
    	// Both extras must be set by the caller; validUrl is loaded as-is in initViews.
    	validUrl = getIntent().getStringExtra(PAY_URL);
        actName = getIntent().getStringExtra(ACT_NAME);
        // findViews must run before initViews, which dereferences payview and payPb.
        findViews();
        initViews();
        
    }
    
    private void findViews()
	{
		payview = (WebView) findViewById(R.id.pay_view);
		payPb = (ProgressBar)findViewById(R.id.pay_pb);
	}
    @Override
    public void onResume(){
        super.onResume();
        
        // resumeTimers restarts JavaScript timers, which are shared by every WebView in the
        // process.
        if(payview != null)
        	payview.resumeTimers();
    }

	@SuppressWarnings("deprecation")
	private void initViews() {
		payPb.setVisibility(View.GONE);
        //部分文字红色并加下划线显示
        String unpayStatus = getString(R.string.refluse_order_status);
        SpannableString ss = new SpannableString(unpayStatus);
        // Colours and underlines characters 1 through 4; the string must be at least 5 characters
        // long or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置前景色为红色
        ss.setSpan(new UnderlineSpan(),1,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置下划线
        
		payview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps navigation inside this WebView and lets the
				// callback URL close the screen instead of being shown.
				if(url.contains(ACTIVITY_CALLBACK)){
					Intent intent = new Intent();
					intent.putExtra(ACT_NAME, actName);
					setResult(RESULT_SUCCESS, intent);
				    
				    finish();
				}else{
					view.loadUrl(url);
				}
				return true;
			}
		});
		WebSettings ws = payview.getSettings();
		ws.setSavePassword(false);
		ws.setSaveFormData(false);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

		payview.loadUrl(validUrl);
		payview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// The dialog is nulled after dismissal so later reports of 100 from further page
				// loads skip it.
				if (100 == newProgress) {
					payPb.setVisibility(View.GONE);
					if (proDialog != null) {
						proDialog.dismiss();
						proDialog = null;
					}
				}

			}
		});

		proDialog = new ProgressDialog(this);
		proDialog.setMessage("数据加载中");
		proDialog.show();
		proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returning false leaves the key to the dialog's default handling as well.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back walks the WebView history first and only cancels the payment when no earlier page
		// is left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (payview.canGoBack()) {
				payview.goBack();
			} else {
				setResult(RESULT_CANCEL);
				finish();
			}

		}
		// Returns true for every key code, so no key reaches the default Activity handling.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Any menu item, including the home button, cancels the payment.
		setResult(RESULT_CANCEL);
		finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		
		view.getId();
	}

	@Override
	protected int getContentView() {
		return R.layout.pay_zhuanti_view;
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}

	@Override
	protected boolean enableActionBarOverlay() {
		return true;
	}
}
