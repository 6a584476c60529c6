/*
 * Renders one of three kinds of detail text as an HTML page inside a WebView held by a
 * MyWebViewContainer: a show description, a show ticket notice, or a theatre's region, address and
 * phone block. The constructor runs init, which configures the WebView and installs a client that
 * turns tel: links into dialer intents, so the setters can be called right after construction.
 * Each public setter makes the WebView visible and fills the {REPLACE ME} marker in the same
 * inline stylesheet template. It then passes the page to setSource. Callers place getView() in
 * their layout, may adjust its padding with setPaddingTop, and call reset to release the
 * container.
 */
package com.calbefen.view.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbefen.model.show.Drama;
import com.calbefen.model.theatre.TheatreDetail;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;

import java.util.List;

/**
 * Not a View itself: it owns the container view and hands it out through getView, so all layout
 * and padding work happens on the container rather than on this object.
 */
public class NoticeInfoView {
    /**
     * Context given at construction. It is used to build the container, to start the dialer
     * activity from tel: links, and to look up the action bar height for the bottom padding.
     */
    public Context mContext;
    /**
     * WebView taken from the container in init. Every setter loads its page into this single
     * instance, so a later setter call replaces the page shown by an earlier one.
     */
    public WebView mWebView;
    /**
     * The view returned by getView and padded by setPaddingTop; reset releases it.
     */
    public MyWebViewContainer myWebViewContainer;

    /**
     * Because init runs inside the constructor, the WebView is fully configured before any caller
     * can reach the setters or getView.
     */
    public NoticeInfoView(Context mContext) {
        this.mContext = mContext;
        init();
    }

    /**
     * Builds the theatre block and stores it in theatreDetail.content, overwriting whatever the
     * caller had there; setTheatreNotice then reads that field back. Example: shopRegion "A",
     * shopCategory "B", address "C" and phones ["123"] give one grey 13px paragraph with the
     * region label followed by "AB", the address label followed by "C", and one contact line whose
     * link is tel:123.
     */
    private void composeTheatreNotice(TheatreDetail theatreDetail) {
        List<String> phones = theatreDetail.getPhones();
        // Starts empty so that a theatre with no phones contributes nothing to the block.
        String phoneNotices = "";
        // A null or empty phone list yields no phone lines, but the paragraph still carries the
        // region and address lines.
        if(null != phones && !phones.isEmpty()){
            for(String p : phones){
                // Encoded once and used for both the href and the visible link text, so the number
                // that is dialed matches the number shown.
                String phone = htmlText(p);
                // One line per number, each ending in <br>, in list order; duplicate numbers
                // produce duplicate lines.
                phoneNotices += "联系电话：<a href=\"tel:" + phone + "\">" + phone + "</a><br> \n";
            }
        }
        // Region and category are joined with no separator between them. Every field passes
        // through htmlText, so a null field shows as the word null instead of throwing.
        theatreDetail.content = "\n" +
                "<p><span style=\"color:rgb(177,177,177); font-size:13px\">\n" +
                "商圈：" + htmlText(theatreDetail.shopRegion) + htmlText(theatreDetail.shopCategory) + "<br>\n" +
                "地址：" + htmlText(theatreDetail.address) + "<br>\n" +
                phoneNotices + "</span></p>";
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode then escapes <, >, &, and both
     * kinds of quote, so field values render as plain text and cannot end the href attribute or
     * open new tags.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        // The container must be created first because the WebView is obtained from it.
        myWebViewContainer = new MyWebViewContainer(mContext);
        mWebView = myWebViewContainer.getmWebView();
        // All of the settings below apply to this one WebView for its whole life, so they hold for
        // every page the setters later load.
        WebSettings webSettings = mWebView.getSettings();
        // Lets the user zoom the loaded page.
        webSettings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21, hence the version guard; older versions
        // skip the call and keep their default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets resources from insecure origins, such as http images referenced in the supplied
            // HTML, load without being blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript must be enabled for the interface registered on the next line to be reachable
        // from page scripts.
        webSettings.setJavaScriptEnabled(true);
        //如果js需要去调用java中的方法,就需要通过addJavascriptInterface(this, "android");方法
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setHorizontalScrollBarEnabled(false);//不显示水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//不显示垂直滚动条
        // Lays text out in a single column that fits the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Every link the user taps is routed through shouldOverrideUrlLoading below, which decides
        // what happens to it.
        mWebView.setWebViewClient(new WebViewClient() {//打电话如果不加WebViewClient就会调用系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches any URL that contains tel: anywhere, not only at the start; the links
                // built in composeTheatreNotice have an href of exactly tel:<number>.
                if (url.contains("tel:")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));//url为a标签的href链接
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    intent.setAction(Intent.ACTION_DIAL);
                    // Required because mContext may not be an Activity, and starting an activity
                    // from a non-Activity context needs a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                // Returning true for every URL means the WebView never navigates away from the
                // loaded page; taps on links that are not tel: links have no effect.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    /**
     * Shared sink for all three setters. With a null base URL, relative links and image paths in
     * the HTML have nothing to resolve against. loadDataWithBaseURL takes the string as-is, unlike
     * loadData, so the Chinese text and % signs in the page need no escaping.
     */
    private void setSource(String source) {
        mWebView.loadDataWithBaseURL(null, source, "text/html", "UTF-8", null);//这种写法可以正确解码
    }

    /**
     * Returns the container rather than the bare WebView, so the padding set through setPaddingTop
     * belongs to the view that callers add to their layout.
     */
    public View getView() {
        return myWebViewContainer;
    }

    /**
     * Releases only the container; the fields keep their references, and nothing here clears the
     * loaded page or the WebView settings.
     */
    public void reset() {
        myWebViewContainer.release();
    }

    /**
     * Shows the show's description. The WebView becomes visible before the emptiness check, so an
     * empty description leaves a visible WebView showing whatever page it last held, or nothing.
     */
    public void setDramaDetail(Drama drama) {
        mWebView.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(drama.description)) {
            // The hardware layer is set only when there is content to draw.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Inline stylesheet template, identical to those in the other two setters. It gives
            // 15px side padding and 14px grey text, h5 headings with an orange left bar drawn by
            // :before, list items with a 4px round dot instead of bullets, and images capped at
            // the page width. The iosh5 and iosli classes draw the same markers on any element
            // that carries them. A style change must be made in all three copies to keep the pages
            // matching.
            String source = "<html>\n" +
                    "    <head>\n" +
                    "        <style>\n" +
                    "        body{\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding: 0;\n" +
                    "            font-family: \"Microsoft YaHei\", \"黑体\", \"新宋体\", Verdana, Arial, Helvetica, \"新宋体\";\n" +
                    "        }\n" +
                    "        .wrap{\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "        }\n" +
                    "        p{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            line-height: 20px;\n" +
                    "            text-align: justify;\n" +
                    "            margin: 0;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "        }\n" +
                    "        h5{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "            position: relative;\n" +
                    "            height: 18.5px;\n" +
                    "            font-weight: bold;\n" +
                    "            line-height: 18.5px;\n" +
                    "        }\n" +
                    "        h5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: -1px;\n" +
                    "        }\n" +
                    "        ul{\n" +
                    "            list-style: none;\n" +
                    "            margin: 0 !important;\n" +
                    "            padding: 0 !important;\n" +
                    "        }\n" +
                    "        li{\n" +
                    "            list-style: none;\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin: 0;\n" +
                    "            padding-left: 28px;\n" +
                    "            padding-right: 15px;\n" +
                    "            line-height:20px;\n" +
                    "            position: relative;\n" +
                    "            font-weight: 300;\n" +
                    "            text-align: justify;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "            \n" +
                    "        }\n" +
                    "        li:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 7px;\n" +
                    "        }\n" +
                    "        img{\n" +
                    "            max-width:100% !important;\n" +
                    "            height:auto !important;\n" +
                    "            margin-top: 5px !important;\n" +
                    "            margin-bottom: 5px !important;\n" +
                    "        }\n" +
                    "        #content{\n" +
                    "            margin-bottom: 40px;\n" +
                    "        }\n" +
                    "        \n" +
                    "        .iosh5{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosh5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: 1px;\n" +
                    "        }\n" +
                    "        .iosli{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosli:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 8px;\n" +
                    "        }\n" +
                    "        a{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        a:hover,a:link,a:visited{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        iframe{\n" +
                    "            margin-left: -30px;\n" +
                    "            margin-right: -30px;\n" +
                    "        }\n" +
                    "        </style></head>\n" +
                    "    <body>\n" +
                    "        <main id=\"content\">\n" +
                    "            <div class=\"wrap\">\n" +
                    "                {REPLACE ME}\n" +
                    "            </div>\n" +
                    "        </main>\n" +
                    "    </body>\n" +
                    "</html>\n";
            // The description is inserted as markup, so its tags are rendered. Unlike the other
            // setters, it first passes through StringUtils.removeHeightStyle and gets no trailing
            // <br>.
            setSource(source.replace("{REPLACE ME}", StringUtils.removeHeightStyle(drama.description)));

        }
    }

    /**
     * Same flow as setDramaDetail, but driven by ticketnotice. An empty notice loads nothing new,
     * yet the WebView is still made visible.
     */
    public void setDramaNotice(Drama drama) {
        mWebView.setVisibility(View.VISIBLE);
        if (StringUtils.isNotEmpty(drama.ticketnotice)) {
            // As in the other setters, the hardware layer is set only when a page is about to
            // load.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            String source = "<html>\n" +
                    "    <head>\n" +
                    "        <style>\n" +
                    "        body{\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding: 0;\n" +
                    "            font-family: \"Microsoft YaHei\", \"黑体\", \"新宋体\", Verdana, Arial, Helvetica, \"新宋体\";\n" +
                    "        }\n" +
                    "        .wrap{\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "        }\n" +
                    "        p{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            line-height: 20px;\n" +
                    "            text-align: justify;\n" +
                    "            margin: 0;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "        }\n" +
                    "        h5{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "            position: relative;\n" +
                    "            height: 18.5px;\n" +
                    "            font-weight: bold;\n" +
                    "            line-height: 18.5px;\n" +
                    "        }\n" +
                    "        h5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: -1px;\n" +
                    "        }\n" +
                    "        ul{\n" +
                    "            list-style: none;\n" +
                    "            margin: 0 !important;\n" +
                    "            padding: 0 !important;\n" +
                    "        }\n" +
                    "        li{\n" +
                    "            list-style: none;\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin: 0;\n" +
                    "            padding-left: 28px;\n" +
                    "            padding-right: 15px;\n" +
                    "            line-height:20px;\n" +
                    "            position: relative;\n" +
                    "            font-weight: 300;\n" +
                    "            text-align: justify;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "            \n" +
                    "        }\n" +
                    "        li:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 7px;\n" +
                    "        }\n" +
                    "        img{\n" +
                    "            max-width:100% !important;\n" +
                    "            height:auto !important;\n" +
                    "            margin-top: 5px !important;\n" +
                    "            margin-bottom: 5px !important;\n" +
                    "        }\n" +
                    "        #content{\n" +
                    "            margin-bottom: 40px;\n" +
                    "        }\n" +
                    "        \n" +
                    "        .iosh5{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosh5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: 1px;\n" +
                    "        }\n" +
                    "        .iosli{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosli:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 8px;\n" +
                    "        }\n" +
                    "        a{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        a:hover,a:link,a:visited{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        iframe{\n" +
                    "            margin-left: -30px;\n" +
                    "            margin-right: -30px;\n" +
                    "        }\n" +
                    "        </style></head>\n" +
                    "    <body>\n" +
                    "        <main id=\"content\">\n" +
                    "            <div class=\"wrap\">\n" +
                    "                {REPLACE ME}\n" +
                    "            </div>\n" +
                    "        </main>\n" +
                    "    </body>\n" +
                    "</html>\n";
            // The notice is inserted as markup with a trailing <br>, and without the
            // removeHeightStyle pass used for descriptions.
            setSource(source.replace("{REPLACE ME}", drama.ticketnotice+"<br>"));

        }
    }

    /**
     * Sets only top and bottom padding and resets left and right to 0. The bottom padding always
     * equals the action bar height from ScreenUtils; for example, paddingTop 20 with a 56px action
     * bar gives padding (0, 20, 0, 56).
     */
    public void setPaddingTop(int paddingTop) {
        myWebViewContainer.setPadding(0, paddingTop, 0, ScreenUtils.getActionBarHeight(mContext));
    }

    /**
     * Shows the theatre block. Composing reads only the region, category, address and phone fields
     * and then overwrites content, so calling this twice on the same object builds the same page.
     */
    public void setTheatreNotice(TheatreDetail theatreDetail) {
        // Composing must come first: the emptiness check and the page both read the content field
        // this call rewrites.
        composeTheatreNotice(theatreDetail);
        mWebView.setVisibility(View.VISIBLE);
        // After composeTheatreNotice the field holds the composed markup, so this check never sees
        // the caller's original content.
        if (StringUtils.isNotEmpty(theatreDetail.content)) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            String source = "<html>\n" +
                    "    <head>\n" +
                    "        <style>\n" +
                    "        body{\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding: 0;\n" +
                    "            font-family: \"Microsoft YaHei\", \"黑体\", \"新宋体\", Verdana, Arial, Helvetica, \"新宋体\";\n" +
                    "        }\n" +
                    "        .wrap{\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "        }\n" +
                    "        p{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            line-height: 20px;\n" +
                    "            text-align: justify;\n" +
                    "            margin: 0;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "        }\n" +
                    "        h5{\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin-top: 15px;\n" +
                    "            margin-bottom:15px ;\n" +
                    "            padding-left: 15px;\n" +
                    "            padding-right: 15px;\n" +
                    "            position: relative;\n" +
                    "            height: 18.5px;\n" +
                    "            font-weight: bold;\n" +
                    "            line-height: 18.5px;\n" +
                    "        }\n" +
                    "        h5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: -1px;\n" +
                    "        }\n" +
                    "        ul{\n" +
                    "            list-style: none;\n" +
                    "            margin: 0 !important;\n" +
                    "            padding: 0 !important;\n" +
                    "        }\n" +
                    "        li{\n" +
                    "            list-style: none;\n" +
                    "            font-size: 14px;\n" +
                    "            color: #666;\n" +
                    "            margin: 0;\n" +
                    "            padding-left: 28px;\n" +
                    "            padding-right: 15px;\n" +
                    "            line-height:20px;\n" +
                    "            position: relative;\n" +
                    "            font-weight: 300;\n" +
                    "            text-align: justify;\n" +
                    "            margin-top: 6px;\n" +
                    "            margin-bottom: 6px;\n" +
                    "            \n" +
                    "        }\n" +
                    "        li:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 7px;\n" +
                    "        }\n" +
                    "        img{\n" +
                    "            max-width:100% !important;\n" +
                    "            height:auto !important;\n" +
                    "            margin-top: 5px !important;\n" +
                    "            margin-bottom: 5px !important;\n" +
                    "        }\n" +
                    "        #content{\n" +
                    "            margin-bottom: 40px;\n" +
                    "        }\n" +
                    "        \n" +
                    "        .iosh5{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosh5:before{\n" +
                    "            content: '';\n" +
                    "            display: block;\n" +
                    "            position: absolute;\n" +
                    "            width: 7.5px;\n" +
                    "            height:18.5px;\n" +
                    "            background-color:#ee6c2d;\n" +
                    "            left: 0;\n" +
                    "            top: 1px;\n" +
                    "        }\n" +
                    "        .iosli{\n" +
                    "            position: relative;\n" +
                    "        }\n" +
                    "        .iosli:before{\n" +
                    "            content: '';\n" +
                    "            position: absolute;\n" +
                    "            display: block;\n" +
                    "            height: 4px;\n" +
                    "            width: 4px;\n" +
                    "            border-radius: 100px;\n" +
                    "            background-color:#666;\n" +
                    "            left: 15px;\n" +
                    "            top: 8px;\n" +
                    "        }\n" +
                    "        a{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        a:hover,a:link,a:visited{\n" +
                    "            text-decoration: none;\n" +
                    "            color: #666;\n" +
                    "        }\n" +
                    "        iframe{\n" +
                    "            margin-left: -30px;\n" +
                    "            margin-right: -30px;\n" +
                    "        }\n" +
                    "        </style></head>\n" +
                    "    <body>\n" +
                    "        <main id=\"content\">\n" +
                    "            <div class=\"wrap\">\n" +
                    "                {REPLACE ME}\n" +
                    "            </div>\n" +
                    "        </main>\n" +
                    "    </body>\n" +
                    "</html>\n";
            // Each field was already escaped in composeTheatreNotice; the block is inserted with a
            // trailing <br>, like the ticket notice.
            setSource(source.replace("{REPLACE ME}", theatreDetail.content+"<br>"));

        }
    }
}
