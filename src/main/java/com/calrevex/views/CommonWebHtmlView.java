package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.calrevex.R;
import com.calrevex.util.StringUtils;

import java.io.InputStream;
import java.io.Serializable;

public class CommonWebHtmlView extends FrameLayout {

  public static final String TAG = CommonWebHtmlView.class.getSimpleName();
  public WebView mWebView;
  /**
   * Static cache shared by all instances, read from the raw resource once. A failed read leaves it
   * unset, so the next call tries again.
   */
  public static String patternHtml;

  public CommonWebHtmlView(Context context) {
    this(context, null);
  }

  public CommonWebHtmlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonWebHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private String getRawPattern() {
    if (patternHtml != null && patternHtml.length() > 0) {
      return patternHtml;
    }
    InputStream is = null;
    try {
      is = getResources().openRawResource(R.raw.pattern);
      // Reads the whole resource into one buffer sized by available(). It is decoded with the
      // platform default charset.
      byte buff[] = new byte[is.available()];
      is.read(buff);
      patternHtml = new String(buff);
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
    // On failure the pattern is empty, so the page that is loaded is empty too.
    return "";
  }

  private void init(Context context) {
    mWebView = new WebView(context);
    this.addView(mWebView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  private void webPageObject(WebPageObject object) {
    if (object != null && mWebView != null) {
      // PatternFiller always passes success true, so only an empty pageId leads to the asset error
      // page.
      if (object.success && !StringUtils.isEmpty(object.id)) {
        mWebView.loadDataWithBaseURL(null, object.htmlData, "text/html", "UTF-8", null);
      } else {
        mWebView.loadUrl("file:///android_asset/error_page.html");
      }
    }
  }

  // 获取内部WebView
  public WebView getWebView() {
    return mWebView;
  }

  // 销毁WebView资源
  public void onDestroy() {
    // The WebView is unusable after destroy. Call this only when the view is finished with.
    if (mWebView != null) {
      mWebView.removeAllViews();
      mWebView.destroy();
    }
  }

  public void setCommonWebHtmlView(String pageId, String content, WebViewClient webViewClient) {
    if (webViewClient != null) {
      mWebView.setWebViewClient(webViewClient);
    }
    // Runs on the calling thread. It is not posted.
    new PatternFiller(pageId, getRawPattern(), content).run();
  }

  public class PatternFiller implements Runnable {

    public String pageId;
    public String pattern;
    public String content;

    public PatternFiller(String pageId, String pattern, String content) {
      this.pageId = pageId;
      this.pattern = pattern;
      this.content = content;
    }

    public void run() {
      try {
        // Replaces every occurrence of the placeholder. A null content throws, the exception is
        // only logged, and nothing is loaded.
        this.pattern = this.pattern.replace("xxxxxxxxxx", this.content);
        WebPageObject pageObject = new WebPageObject(true, pageId);
        pageObject.htmlData = this.pattern;
        webPageObject(pageObject);
      } catch (Exception e) {
        Log.i(TAG, e.toString(), e);
      }
    }
  }

  public static class WebPageObject implements Serializable {
    public String htmlData;
    public boolean success = false;
    public String id;

    public WebPageObject(boolean webSuccess, String webId) {
      this.success = webSuccess;
      this.id = webId;
    }
  }
}
