package com.calrevex.activity.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.TicketHelperFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.WebSettingsHelper;

import java.util.HashMap;

/**
 * 取票机位置activity
 */
public class MachinePositionActivity extends BaseActivity {
    /**
     * When a patch is registered for a method, PatchProxy.isSupport returns true and
     * accessDispatch runs the patch in place of the body below, which is then skipped; the same
     * guard opens most methods in this file.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView contentWebView;
    private int REFLUSE_WEBVIEW;
    public static final String DIARY_ID = "diary_id";
    private String content;
    private String diaryId;
    private Handler handler;

    /**
     * Field defaults are set in the constructor, after the patch check, so a patched constructor
     * also takes over their initialisation.
     */
    public MachinePositionActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e1c08f11528b11a2dc120db18d413a7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e1c08f11528b11a2dc120db18d413a7", new Class[0], Void.TYPE);
            return;
        }
        REFLUSE_WEBVIEW = 0x1;
        content = "";
        // The Handler is created with the activity on the main thread, so network or cache
        // callbacks post here and the WebView is only touched on that thread.
        handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "a15231accaa012e93e05752caafe5292", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "a15231accaa012e93e05752caafe5292", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                super.handleMessage(msg);
                // The only message sent is 1, the same value as REFLUSE_WEBVIEW; it means content
                // has just been replaced.
                switch (msg.what) {
                    case 1:
                        // content starts as "" and is only set from a TicketHelperFeed, so a blank
                        // or missing body closes the screen with a toast instead of showing an
                        // empty page.
                        if (!StringUtils2.isNotBlank(content)) {
                            showToast("暂无取票机位置信息");
                            finish();
                            break;
                        } else {
                            // With a null base URL, relative links and resources in the HTML have
                            // no page address to resolve against.
                            contentWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a864c6ba989396d927c21e53edeb17f0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a864c6ba989396d927c21e53edeb17f0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        diaryId = getIntent().getStringExtra(DIARY_ID);
        // Without a diary id there is nothing to request, so the activity closes before any view
        // is set up; contentWebView then stays null.
        if (StringUtils2.isBlank(diaryId)) {
            finish();
            return;
        }
        // These are setInitialScale percentages: 120 by default, 160 on high density and 180 on
        // extra-high density screens.
        int scale = 120;
        // Extra-high density is tested first so it wins if both checks hold.
        if (ScreenUtil.isExtraHighDensity(this)) {
            scale = 180;
        } else if (ScreenUtil.isHighDensity(this)) {
            scale = 160;
        }
        contentWebView = (WebView) findViewById(R.id.machine_position_webview);
        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setDefaultFontSize(20);
        settings.setDefaultTextEncodingName("UTF-8");//设置默认
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The helper runs after the settings above, so anything it sets overrides them.
        WebSettingsHelper.configure(settings, getApplicationContext());
        contentWebView.setInitialScale(scale);
        contentWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so taps inside the
                // content never navigate away.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "c1203aef3cbba23cc4761d6f3f33c78f", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "c1203aef3cbba23cc4761d6f3f33c78f", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                } else {
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "b8df96a8cbcfb60b428186f2f8bc17ff", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "b8df96a8cbcfb60b428186f2f8bc17ff", new Class[]{WebView.class, String.class}, Void.TYPE);
                } else {
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "ba8ddafe29e8fbbf08ed5d68094777a0", 4611686018427387904L, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "ba8ddafe29e8fbbf08ed5d68094777a0", new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE);
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        contentWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning false leaves every touch to the WebView's own handling.
                return false;
            }
        });
        getMachinePositionTask(diaryId);
        setCustomTitle("取票机位置");
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05dd2b7dd9fdc3d44125545562c675bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05dd2b7dd9fdc3d44125545562c675bf", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // The null check covers the early finish in onCreate, where the WebView is never looked
        // up. resumeTimers restarts JavaScript timers for every WebView in the process, not only
        // this one.
        if (contentWebView != null) {
            contentWebView.resumeTimers();
        }
    }

    /**
     * 获取取票机位置
     *
     * @param diaryId
     */
    private void getMachinePositionTask(final String diaryId) {
        if (PatchProxy.isSupport(new Object[]{diaryId}, this, changeQuickRedirect, false, "9f4ee2d6b18cd307866d2ff1d8d29d17", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diaryId}, this, changeQuickRedirect, false, "9f4ee2d6b18cd307866d2ff1d8d29d17", new Class[]{String.class}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("diaryid", diaryId);
        params.put("method", "com.calrevex.mobile.cinema.ticketHelp");
        ApiRequest request = new ApiRequest(36, params, new Response.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09bd352e77269a7f0bdf6111536f156a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09bd352e77269a7f0bdf6111536f156a", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "ea9ef3f82ebc84ffb06b9afea0d573c3", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "ea9ef3f82ebc84ffb06b9afea0d573c3", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // The response is cast without a check and is expected to be a TicketHelperFeed.
                ToastUtil.dismissLoading(mthis);
                TicketHelperFeed machinePositionFeed = (TicketHelperFeed) feed;
                content = machinePositionFeed.content;
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9b591a1e23bffdd1bf271efdf8b9fdf0", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9b591a1e23bffdd1bf271efdf8b9fdf0", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // On failure only the loading indicator is dismissed; the WebView stays empty and
                // the activity stays open.
                ToastUtil.dismissLoading(mthis);
            }
        });
        // 30 * 24 * 60 * 60 = 2,592,000, the number of seconds in 30 days.
        request.setCacheTime(30 * 24 * 60 * 60);
        // The key includes the diary id so each diary keeps its own cached entry.
        String key = "machinepois" + diaryId;
        Object object = ImageLoader2.getInstance(MachinePositionActivity.this).addRequest(key, request, false);
        // addRequest may return a cached result straight away; anything that is not a
        // TicketHelperFeed is ignored and the page waits for the callback.
        if (object != null && object instanceof TicketHelperFeed) {
            TicketHelperFeed machinePositionFeed = (TicketHelperFeed) object;
            content = machinePositionFeed.content;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.machine_position_layout;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88e40e875c36ee192c4ee4c26ede5891", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88e40e875c36ee192c4ee4c26ede5891", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from loading into or finishing an activity
        // that is already destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
