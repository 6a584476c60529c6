package org.teldetix.playsdk.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;

import org.teldetix.playsdk.listener.PopupListener;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.StringUtils;

@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
public class AdsWebView{
	Context context;
	WebView webView;
	ProgressBar progressBar;
	PopupWindow popupWindow;
	PopupListener listener;
	private Button forwardButton, backwardButton,refreshButton,closeButton;
	private String url;
	private View popupView;
	public AdsWebView(Context context, PopupListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}
	
	public void hidden(){
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	public void setURL(String url){
		if(StringUtils.isEmpty(url))
			return;
		
		if(!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		
		this.url = url;
		// Before the first show there is no web view yet; the URL is only stored and is loaded
		// when show builds the view.
		if(webView != null){
			webView.clearView();
			webView.loadUrl(url);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void show(View parent) {
		if (popupWindow == null) {
			popupView = LayoutInflater.from(context).inflate(ResourcesTool.getResourceIdForLayout("qiyisdk_player_ads_detail"), null);
			webView = (WebView) popupView.findViewById(ResourcesTool.getResourceIdForID("adswebview"));
			progressBar = (ProgressBar) popupView.findViewById(ResourcesTool.getResourceIdForID("loadingbar"));
			forwardButton = (Button) popupView.findViewById(ResourcesTool.getResourceIdForID("wb_forward"));
			backwardButton = (Button) popupView.findViewById(ResourcesTool.getResourceIdForID("wb_backward"));
			refreshButton =(Button) popupView.findViewById(ResourcesTool.getResourceIdForID("wb_refresh"));
			closeButton = (Button) popupView.findViewById(ResourcesTool.getResourceIdForID("wb_closed"));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setSupportZoom(true);
			backwardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.goBack(); 
				}
			});
			forwardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.goForward();
				}
			});
			refreshButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
					
				}
			});
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					Uri uri = Uri.parse(url);
					// A download that comes with a user agent is handed to another app through
					// ACTION_VIEW; otherwise the link is loaded in this view.
					if(!StringUtils.isEmpty(userAgent)){
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}else{
						webView.loadUrl(url);
					}
				}
			});
			
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every navigation stays inside this web view and does not go to an outside
					// browser.
					view.loadUrl(url);
					return true;
				}
				public void onPageFinished(WebView view, String url)
				{
					if (view.canGoBack()) {//webview可以返回时，显示返回按钮
						backwardButton.setVisibility(View.VISIBLE);
					}
					else {
						backwardButton.setVisibility(View.GONE);
					}
					if (view.canGoForward()) {//webview可以前进时，显示前进按钮
						forwardButton.setVisibility(View.VISIBLE);
					}
					else {
						forwardButton.setVisibility(View.GONE);
					}
					backwardButton.setEnabled(view.canGoBack());
					forwardButton.setEnabled(view.canGoForward());
				}
			});
			// Loads the URL stored by setURL, so setURL has to run before the first show.
			webView.loadUrl(url);
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					progressBar.setProgress(newProgress);
					if (newProgress >= 100)
					{
						progressBar.setVisibility(View.GONE);
					}
					else {
						progressBar.setVisibility(View.VISIBLE);
					}
					super.onProgressChanged(view, newProgress);
				}
			});
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(popupWindow!=null && popupWindow.isShowing())
						popupWindow.dismiss();
			
					if(listener !=null)
						listener.OnPopupBack();
				}
			});
			
			if(popupWindow==null)
				popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(ResourcesTool.getResourceIdForStyle("playerPopupRight"));
			// A background drawable lets the focusable popup be closed with the back key on older
			// Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}	
		// Later calls only show the existing popup again, centred on the parent's window.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
