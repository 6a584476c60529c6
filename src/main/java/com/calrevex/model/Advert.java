package com.calrevex.model;

import android.net.Uri;
import android.text.TextUtils;

import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.UriRouter;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.url.UrlDispatcher;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ad or link entry. link and title start as empty strings; every other field stays null until set.
 */
public class Advert implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_PEOPLE = "people";//名人堂活动
    public static final String TYPE_WALA = "wala";
    public static final String TYPE_PREVIDEO = "preVideo";//点映
    public static final String TYPE_URL = "urlLink";//H5
    public static final String TYPE_ACTIVITY = "activity";//活动：参与有礼
    public static final String TYPE_MOVIE = "movie";
    public String id;
    public String title;
    public String advLogo;//图 一般用于头图
    public String link; //url
    //广告客户Logo
    public String sdlogo;
    //广告客户信息Remark
    public String sdremark;
    //开始时间
    public String starttime;
    //结束时间
    public String endtime;
    public String type;//点映、名人堂活动、娃啦、H5 对应平台返回数据系统类型
    public String content;
    public String activityId;//活动id：参与有礼、公益活动id
    public String canShare;//是否可以分享
    public String summary;//摘要
    public String adType;//广告类型：text（文字链），top_pic（大图广告），nor_pic、discount（内容页中广告）
    public String relatedId;//受影影院id或dramaId
    public String discountId;//优惠id
    public String shareLogo;//分享图片地址

    public Advert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bf116ca608308bc3d740ff9f643b725", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bf116ca608308bc3d740ff9f643b725", new Class[0], Void.TYPE);
            return;
        }
        link = "";
        title = "";
    }


    /**
     * 广告图、链接、活动id、优惠id均不相同时为true
     */
    public boolean isDiff(Advert rightAdvert) {
        // A field counts as different when it is empty here or unequal ignoring case. If all four
        // are empty here, the result is true. rightAdvert must be non-null whenever any of these
        // four fields is non-empty.
        return PatchProxy.isSupport(new Object[]{rightAdvert}, this, changeQuickRedirect, false, "f9d18869304afa9dff2653ab60819b8b", 4611686018427387904L, new Class[]{Advert.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{rightAdvert}, this, changeQuickRedirect, false, "f9d18869304afa9dff2653ab60819b8b", new Class[]{Advert.class}, Boolean.TYPE)).booleanValue() : (!StringUtils2.isNotEmpty(this.advLogo) || !this.advLogo.equalsIgnoreCase(rightAdvert.advLogo)) && (!StringUtils2.isNotEmpty(this.link) || !this.link.equalsIgnoreCase(rightAdvert.link)) && (!StringUtils2.isNotEmpty(this.activityId) || !this.activityId.equalsIgnoreCase(rightAdvert.activityId)) && (!StringUtils2.isNotEmpty(this.discountId) || !this.discountId.equalsIgnoreCase(rightAdvert.discountId));
    }

    /**
     * 处理Link
     */
    public static void handleUri(AbstractBaseActivity mActivity, String title, String uri) {
        if (PatchProxy.isSupport(new Object[]{mActivity, title, uri}, null, changeQuickRedirect, true, "44e32afd512f9595d648e0ba9151c4d9", 4611686018427387904L, new Class[]{AbstractBaseActivity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mActivity, title, uri}, null, changeQuickRedirect, true, "44e32afd512f9595d648e0ba9151c4d9", new Class[]{AbstractBaseActivity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty or null uri is ignored and nothing opens.
        if (StringUtils2.isEmpty(uri)) {
            return;
        }
        try {
            // Decoding comes before dispatch, so a percent-encoded link is matched in plain form.
            // UTF-8 is always supported, so the return below is not expected to run.
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        } catch (IllegalArgumentException e) {
            // A malformed percent sequence leaves the link as given.
        }
        // UrlDispatcher gets the first chance. Only links it declines are rewritten and routed
        // below.
        if (!UrlDispatcher.dispatch(mActivity, uri)) {
            // Wala links become the app's pageid=26 form before the scheme check, so they are not
            // wrapped as web links.
            uri = intercept(uri);

            Uri uri2 = Uri.parse(uri);
            String uriStr = null;
            // Any other scheme, http and https included, is wrapped in the app's pageid=5 link,
            // with the title and link encoded as linkTitle and linkUrl.
            if (!"calrevex".equalsIgnoreCase(uri2.getScheme())) {
                try {
                    uriStr = "calrevex://com.calrevex.movie?pageid=5&linkTitle=" + (TextUtils.isEmpty(title) ? "" : URLEncoder.encode(title, "UTF-8"));

                    uriStr += "&linkUrl=" + (TextUtils.isEmpty(uri) ? "" : URLEncoder.encode(uri, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // This fallback puts the raw title and link in without encoding.
                    uriStr = "calrevex://com.calrevex.movie?pageid=5&linkTitle=" + title + "&linkUrl=" + uri;
                }
                uri2 = Uri.parse(uriStr);

            }
            UriRouter.open(uri2, mActivity, null, title);
        }
    }

    public static String intercept(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "b96f68479f32165a46970a5479e801c1", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "b96f68479f32165a46970a5479e801c1", new Class[]{String.class}, String.class);
        }
        // matches() needs the whole string to be free of whitespace, with at least one character
        // before "/wala/". The id ends at the first non-digit.
        Pattern pattern = Pattern.compile("\\S+/wala/(\\d+)\\S*");
        Matcher m = pattern.matcher(uri);
        if (m.matches()) {
            String walaid = m.group(1);
            if (!TextUtils.isEmpty(walaid)) {
                return "calrevex://com.calrevex.movie?pageid=26&walaid=" + walaid;
            }
        }
        return uri;
    }

    /**
     * 处理Link
     */
    public static void handleTagUri(AbstractBaseActivity mActivity, String title, String uri) {
        // Unlike handleUri, the link is not decoded, dispatched or wrapped. It goes to UriRouter
        // exactly as given.
        if (PatchProxy.isSupport(new Object[]{mActivity, title, uri}, null, changeQuickRedirect, true, "e2722dee9e6b5e9509489888aa5281f1", 4611686018427387904L, new Class[]{AbstractBaseActivity.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mActivity, title, uri}, null, changeQuickRedirect, true, "e2722dee9e6b5e9509489888aa5281f1", new Class[]{AbstractBaseActivity.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (StringUtils2.isEmpty(uri)) {
            return;
        }
        UriRouter.open(Uri.parse(uri), mActivity, null, title);
    }

    /**
     * scheme 是否为应用自有协议
     */
    public static boolean isCalrevexUrl(String uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "10f881d2ca821318bd9af20ac54e76b6", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "10f881d2ca821318bd9af20ac54e76b6", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // The scheme is compared ignoring case, so "CALREVEX:" also counts. Null or empty input
        // gives false.
        if (StringUtils2.isEmpty(uri) || !"calrevex".equalsIgnoreCase(Uri.parse(uri).getScheme())) {
            return false;
        }
        return true;
    }

    public String advertisement;
}
