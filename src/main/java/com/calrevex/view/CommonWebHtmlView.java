/*
 * Shows HTML content in a WebView by pasting it into a raw page pattern in place of a placeholder,
 * under a header built in code. After each load, it injects a script that gives every image a
 * click handler calling a Java bridge. The bridge hops to the main thread through mainHandler
 * before calling the image listener. A WebViewClient hands links to the screen or lets the WebView
 * follow them, and a gesture detector on the WebView's touches reports single taps. The pattern is
 * read once and shared by all instances; onDestroy must be the last call.
 */
package com.calrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;

import java.io.InputStream;

/**
 * The older rich-text view of the full-text screens: a header (title and an info line) above a
 * WebView that shows the given HTML inside the app's raw page pattern. It reports when the page has
 * loaded, hands a tapped image's url on (to be shown large), hands every link the page opens to
 * the screen, and tells the screen of a single tap on the text (to show or hide its top bar).
 */
public class CommonWebHtmlView extends LinearLayout {

	public static final String TAG = CommonWebHtmlView.class.getSimpleName();

	/** Placeholder of the raw page pattern that the content replaces. */
	private static final String CONTENT_HOLDER = "xxxxxxxxxx";

	/** Name under which the image bridge is known to the page's script. */
	private static final String JS_BRIDGE = "imagelistner";

	/** Script run after each load: every image of the page hands its src to the bridge on a tap. */
	private static final String IMG_CLICK_JS = "javascript:(function(){var objs=document.getElementsByTagName('img');"
			+ "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window." + JS_BRIDGE + ".openImage(this.src);};}})()";

	public interface OnLoadBigImgListener {
		void onShow(String url);
	}

	public interface OnLoadCompleteListener {
		void onLoadComplete();
	}

	public interface IOverideUrl {
		void reload(WebView mWebView, String url);
	}

	public interface IBarStateListener {
		void show();
	}

	/**
	 * Static, so the raw resource is read once per process and reused by every instance; it is set
	 * only after a read succeeds.
	 */
	private static String patternHtml;

	private View header;
	private TextView titleView;
	private TextView infoView;
	private WebView mWebView;

	private OnLoadBigImgListener onLoadBigImgListener;
	private OnLoadCompleteListener onLoadCompleteListener;
	private IOverideUrl iOverideUrl;
	private IBarStateListener iBarStateListener;

	/**
	 * JavascriptInterface methods run off the main thread, so image taps are posted here;
	 * onDestroy drops any still pending.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public CommonWebHtmlView(Context context) {
		this(context, null);
	}

	public CommonWebHtmlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility"})
	private void init(Context context) {
		setOrientation(VERTICAL);
		// Turns 15dp into pixels for the header padding; it has no bottom padding, so the page
		// starts right under the info line.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(VERTICAL);
		headerLayout.setPadding(pad, pad, pad, 0);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		infoView = new TextView(context);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		infoView.setVisibility(GONE);
		headerLayout.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header = headerLayout;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mWebView = new WebView(context);
		WebSettings settings = mWebView.getSettings();
		// Both the injected image script and the bridge need JavaScript; without it, image taps do
		// nothing.
		settings.setJavaScriptEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		// The name must match the one the injected script calls on window.
		mWebView.addJavascriptInterface(new ImageBridge(), JS_BRIDGE);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// With a handler set, every link the page opens goes to it and returning true
				// stops the WebView from loading it. Without one, returning false lets the WebView
				// follow the link itself.
				if (iOverideUrl != null) {
					iOverideUrl.reload(view, url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Run after every finished load, so images of each newly loaded page get their
				// handler. It only reaches images present at that moment.
				view.loadUrl(IMG_CLICK_JS);
				if (onLoadCompleteListener != null) {
					onLoadCompleteListener.onLoadComplete();
				}
			}
		});
		final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (iBarStateListener != null) {
					iBarStateListener.show();
				}
				return false;
			}
		});
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector only watches; returning false leaves scrolling, link taps and image
				// taps to the WebView.
				tapDetector.onTouchEvent(event);
				return false;
			}
		});
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Called by the page's script (not on the main thread) with the src of the image tapped. */
	private class ImageBridge {
		@JavascriptInterface
		public void openImage(final String url) {
			// Posted, not called, so the listener runs on the main thread; an empty src is dropped
			// there.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (onLoadBigImgListener != null && !TextUtils.isEmpty(url)) {
						onLoadBigImgListener.onShow(url);
					}
				}
			});
		}
	}

	private String getRawPattern() {
		// An empty cached pattern counts as not loaded, so the resource is read again.
		if (patternHtml != null && patternHtml.length() > 0) {
			return patternHtml;
		}
		InputStream is = null;
		try {
			is = getResources().openRawResource(R.raw.pattern);
			// Sizes the buffer from available() and reads it in one call. A read of -1 gives an
			// empty string, which is not reused on the next call.
			byte[] buff = new byte[is.available()];
			int read = is.read(buff);
			patternHtml = new String(buff, 0, Math.max(read, 0), "UTF-8");
			return patternHtml;
		} catch (Exception e) {
			Log.i(TAG, e.toString(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Log.i(TAG, e.toString(), e);
				}
			}
		}
		// On failure the placeholder itself is returned, so the replace in setCommonWebHtmlView
		// yields the bare content with no page pattern.
		return CONTENT_HOLDER;
	}

	/**
	 * Shows content (HTML) under the title; the three info texts (such as time, source, author)
	 * that are not empty make up the line under the title.
	 */
	public void setCommonWebHtmlView(String content, String title, String info1, String info2, String info3) {
		titleView.setText(title == null ? "" : title);
		// The title line is hidden when the title is null or empty.
		titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
		StringBuilder info = new StringBuilder();
		// Joins the non-empty texts with two spaces. For example, "10:00", null and "news" give
		// "10:00  news", and all three empty hide the line.
		for (String s : new String[]{info1, info2, info3}) {
			if (!TextUtils.isEmpty(s)) {
				if (info.length() > 0) {
					info.append("  ");
				}
				info.append(s);
			}
		}
		infoView.setText(info);
		infoView.setVisibility(info.length() == 0 ? GONE : VISIBLE);
		// String.replace swaps every occurrence of the placeholder, and null content becomes an
		// empty page body.
		String html = getRawPattern().replace(CONTENT_HOLDER, content == null ? "" : content);
		// With a null base URL, relative links and images in the content have no base to resolve
		// against.
		mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	public void hideHeader() {
		header.setVisibility(GONE);
	}

	public WebView getWebView() {
		return mWebView;
	}

	public void setOnLoadBigImgListener(OnLoadBigImgListener listener) {
		this.onLoadBigImgListener = listener;
	}

	public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
		this.onLoadCompleteListener = listener;
	}

	public void setIOverideUrl(IOverideUrl iOverideUrl) {
		this.iOverideUrl = iOverideUrl;
	}

	public void setIBarStateListener(IBarStateListener listener) {
		this.iBarStateListener = listener;
	}

	public void onDestroy() {
		// Pending image posts are removed first so no listener is called after teardown; the
		// WebView cannot be used after destroy.
		mainHandler.removeCallbacksAndMessages(null);
		mWebView.removeAllViews();
		mWebView.destroy();
	}
}
