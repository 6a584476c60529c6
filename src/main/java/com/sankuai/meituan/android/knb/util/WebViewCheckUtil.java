package com.sankuai.meituan.android.knb.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * @description : 检测定义先在前端使用一个name为meituan_check的META标记，然后再使用一个id为meituan_check的Element标记<br/>
 * 客户端注入一个函数，函数中获取页面中定义的元素，并通过console输出检测结果。<br/>
 * 如：<br/>
 * &lt;meta name="meituan_check" value="any tags"/&gt;<br/>
 * &lt;div id="meituan_check"&gt;&lt;img/&gt;&lt;/div&gt;
 *
 */
public class WebViewCheckUtil {
    public static final int RET_NOCHECK = -1;
    public static final int RET_PAGE_MISS = 0;
    public static final int RET_STATIC_RES_MISS = 1;
    public static final int RET_ALL_FINE = 2;
    public static final String CHECK_JS = "function jsMeituanCheck(b){" +
            "var f=" + RET_NOCHECK + ";" +
            "try{" +
            "var a=document.getElementsByName(b);" +
            "if(a&&a.length>0){" +
            "var d=a[0];" +
            "if(d.tagName.toLowerCase()===\"meta\"){" +
            "f=" + RET_PAGE_MISS + ";" +
            "var c=document.getElementById(b);" +
            "if(c){" +
            "f=" + RET_STATIC_RES_MISS + ";" +
            "if(c.clientHeight==0){" +
            "f=" + RET_ALL_FINE +
            "}" +
            "}" +
            "}" +
            "}" +
            "}catch(g){}" +
            "console.log(b+\"://www.alpha.example/\"+f)" +
            "};";
    public static final String CHECK_ELEMENT = "meituan_check";

    /**
     * 页面加载完成后注入检测函数并执行检测
     *
     * @param webView webView加载的view
     * @param url     加载的页面的URL
     */
    public static void onPageFinished(WebView webView, String url) {
        if (isWhiteHosts(Uri.parse(url).getHost())) {
            // The function must be defined before the next call can run it.
            webView.loadUrl("javascript:" + CHECK_JS);
            webView.loadUrl("javascript:" + "jsMeituanCheck('" + CHECK_ELEMENT + "')");
        }
    }

    /**
     * @param sourceID console消息来源页面的URL
     * @param message  console的输出内容
     * @return 是否为检测函数输出的结果
     */
    public static boolean onConsoleMessage(String sourceID, String message) {
        try {
            // True only for a listed host, a message containing the check name, and an integer
            // last segment. A null source or a failed parse throws and yields false.
            if (isWhiteHosts(Uri.parse(sourceID).getHost()) && message
                    .contains(CHECK_ELEMENT)) {
                // Parsed only to reject messages whose last segment is not a number; the value is
                // discarded.
                Integer.valueOf(Uri.parse(message).getLastPathSegment());
                return true;
            }
        } catch (Throwable t) {
            return false;
        }
        return false;
    }

    //主站域名的判定
    public static boolean isWhiteHosts(String host) {
        // The match needs the leading dot, so "alpha.example" alone is rejected. A null or empty
        // host is rejected too.
        return !TextUtils.isEmpty(host) && (host.toLowerCase().endsWith(".alpha.example") ||
                host.toLowerCase().endsWith(".beta.example") ||
                host.toLowerCase().endsWith(".gamma.example"));
    }


}
