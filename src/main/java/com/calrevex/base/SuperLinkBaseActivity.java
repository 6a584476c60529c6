/*
 * Routes links raised by an embedded WebView to the matching action: dialling, SMS, red-packet
 * shares to Weibo or WeChat, app-scheme commands such as share, save image, token login and
 * address entry, or plain page loads. doActionSuperLink and handleUrl are the entry points, and
 * both reach handleSpecialUrl. That method first lets UrlIntentRouter launch the link, then
 * matches the link without its query against fixed app-scheme addresses. initUrlParams fills the
 * shared ypUrlH5Info from a link's query, and getContentShare and getShareLink read it later to
 * build per-platform ShareData, so it has to run before startShare.
 */
package com.calrevex.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.UriRouter;
import com.calrevex.util.url.UrlIntentRouter;
import com.calrevex.util.url.UrlParamUtils;
import com.calrevex.util.url.YPSharePlatForm;
import com.calrevex.util.url.YPUrlH5Info;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarevel.account.model.MYUserInfo;
import com.share.library.ShareData;
import com.share.library.ShareTarget;
import com.share.library.ShareUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

public abstract class SuperLinkBaseActivity extends ShareBaseActivity {
    public static final String TAG = SuperLinkBaseActivity.class.getSimpleName();

    public static final int LOGIN_REQUEST_CODE = 1001;
    public static final int CODE_FOR_OPEN_CARD = 2001;

    public static final int LOGIN_URL_INVOKE = 1002;
    public static final int LOGIN_URL_INVOKE_TOKEN = 1003;
    public static final int LOGIN_URL_INVOKE_HONG_BAO = 1004;
    public static final int LOGIN_URL_INVOKE_PRE_SELL = 1005;

    public static final String SINA = "sina";
    public static final String QQ = "qq";
    public static final String WECHAT = "wxapp";
    public static final String WECHAT_TIMELINE = "wxtimeline";

    public static final String PHONE_TAG = "tel:";
    public static final String SMS_TAG = "sms:";

    public WebView cacheView;
    public String cacheUrl;

    public void loadUrl(String url) {
    }

    public boolean needLogin(String url) {
        return false;
    }

    /**
     * Builds a query fragment of session, channel, city and device values for the caller to attach
     * to a link; the member token is added only when one exists.
     */
    public String appendMemberArgs() {
        StringBuffer sb = new StringBuffer();
        String token = UserManager.getInstance().getToken();
        if (StringUtils.isNotEmpty(token)) {
            sb.append("&memberEncode=").append(token);
        }
        sb.append("&appkey=").append("android2009");
        sb.append("&appSource=").append(AlipayConfig.getChannelCode());
        sb.append("&").append(AlipayConfig.getSelectedCity())
                .append("=").append(AlipayConfig.getSelectedCity());
        sb.append("&apptype=").append("cinema");
        sb.append("&osType=").append("android");
        sb.append("&pointx=").append(AlipayConfig.getLocatedCity());
        sb.append("&pointy=").append(AlipayConfig.getClientVersion());
        sb.append("&from=app");
        sb.append("&deviceId=").append(AlipayConfig.getAuthToken());
        sb.append("&imei=" + AlipayConfig.getUserId());

        // When no city code is found, a fixed default code is sent, so the citycode pair is always
        // present.
        String cityCode = CityLocationManager.getCityNewCode(getApplicationContext());
        if (StringUtils.isEmpty(cityCode)) {
            cityCode = "310000";
        }

        sb.append("&citycode=").append(cityCode);
        // Every pair is written with a leading '&', so removing the first character gives a
        // well-formed query, e.g. "&appkey=android2009&..." becomes "appkey=android2009&...".
        sb.replace(0, 1, "");
        return sb.toString();
    }

    /**
     * 外部唤起
     *
     * @param url
     * @return
     */
    public boolean doActionSuperLink(WebView view, final String url) {
        // A false result lets the WebView handle the link itself, while true means the link was
        // consumed here; any exception falls back to false.
        try {
            if (StringUtils.isBlank(url)) return false;
            // Links carrying appCatch=0 opt out of interception and load in the page as normal.
            if (url.contains("appCatch=0")) return false;
            if (url.startsWith(PHONE_TAG)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                return true;
            }

            if (url.startsWith(SMS_TAG)) {
                // SMS_TAG is four characters long, so "sms:10086" becomes "smsto:10086" for the
                // send-to intent.
                Uri uri = Uri.parse("smsto:" + url.substring(url.indexOf(SMS_TAG) + 4));
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                return true;
            }

            if (url.contains("calrevex://redpacket.sina")) {
                redPackSina();
            } else if (url.contains("calrevex://redpacket.timeline")) {
                // The share data must be parsed from this link before startShare, because
                // getContentShare reads ypUrlH5Info.
                initUrlParams(url);
                startShare(new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline)), true);
            } else if (url.contains("calrevex://redpacket.weixin")) {
                initUrlParams(url);
                startShare(new ShareTarget("Wechat", getResources().getString(R.string.share_wx)), true);
            } else {
                // The result of handleSpecialUrl is not checked, so any other link that gets this
                // far is reported as consumed.
                handleSpecialUrl(url);
            }
            return true;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
    }

    /**
     * A request body is posted only to the app's own domains, as checked by isCalrevexDomain; any
     * other host gets a plain GET and the body is not sent.
     */
    public void doOtherLink(WebView view, String url, byte[] postData) {
        if (postData == null) {
            view.loadUrl(url);
        } else {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (StringUtils.isNotEmpty(host) && isCalrevexDomain(host)) {
                view.postUrl(url, postData);
            } else {
                view.loadUrl(url);
            }
        }
    }

    /**
     * Uses the existing Weibo authorization if it is valid; otherwise it runs the SDK's share and
     * authorization flow and continues only when the returned platform is authorized, while errors
     * and cancels end the flow quietly.
     */
    private void redPackSina() {
        try {
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            if (sina.isAuthValid()) {
                getSinaRedPack(sina);
            } else {
                ShareUtil.shareWithSdk(getApplicationContext(), new ShareTarget("SinaWeibo", null), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (platform != null && platform.isAuthValid()) {
                            getSinaRedPack(platform);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    private void getSinaRedPack(Platform sina) {
    }

    /**
     * 电话链接拨号，非 http 链接交给系统打开，其余在当前页加载
     */
    public void handleUrl(final String url) {
        // Order matters: app-scheme links are tried first, then tel:, then any non-http scheme is
        // handed to the system, and http or https links load in the page.
        if (TextUtils.isEmpty(url))
            return;

        if (handleSpecialUrl(url)) {
            return;
        }

        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            openActivity(intent);
        } else if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                openActivity(intent);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        } else {
            loadUrl(url);
        }
    }

    /**
     * Catches the exception thrown when no installed app can handle the intent, so an unknown
     * scheme does not crash the activity.
     */
    private void openActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public void share(String platform, String title, String content, String url, String icon) {

    }

    public void openShareDialog() {
        showToast("暂不支持");
    }

    //下载图片
    public void saveImage(String url) {
    }

    public String currentUrl;
    public void shareAllPlat(String title, String content, String url, String icon, String platform, List<YPSharePlatForm> share) {
    }

    public abstract void loginUrlInvokeToken();

    public ShareData getContentShare(String platform) {
        return getContentShare(platform, false);
    }

    private ShareData getContentShare(String platform, boolean isRedPacket) {
        return getContentShare(platform, isRedPacket, null);
    }

    /**
     * Picks the share link for each platform by type code: 1 for SinaWeibo, 6 for Wechat, 7 for
     * WechatMoments and 8 for QQ. It returns null when no link info has been parsed or the
     * platform name is not one of these four.
     */
    private ShareData getContentShare(String platform, boolean isRedPacket, Bitmap redPacketBitmap) {
        ShareData data = null;
        if (this.ypUrlH5Info == null) return data;
        if ("SinaWeibo".equalsIgnoreCase(platform)) {
            data = new ShareData(ypUrlH5Info.shareTitle, ypUrlH5Info.shareImg, null,
                    null, ypUrlH5Info.shareContent, getShareLink(1));
        } else if ("Wechat".equalsIgnoreCase(platform)) {
            // For WeChat the image comes from the first available source: the given bitmap, then
            // the bundled icon when no image URL was parsed, then the image URL.
            if (redPacketBitmap != null) {
                data = new ShareData(ypUrlH5Info.shareTitle, null, null, redPacketBitmap,
                        ypUrlH5Info.shareContent, getShareLink(6));
            } else if (StringUtils.isEmpty(ypUrlH5Info.shareImg)) {
                data = new ShareData(ypUrlH5Info.shareTitle, null, null,
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect), ypUrlH5Info.shareContent, getShareLink(6));
            } else {
                data = new ShareData(ypUrlH5Info.shareTitle, ypUrlH5Info.shareImg, null,
                        null, ypUrlH5Info.shareContent, getShareLink(6));
            }
        } else if ("WechatMoments".equalsIgnoreCase(platform)) {
            if (redPacketBitmap != null) {
                data = new ShareData(ypUrlH5Info.shareTitle, null, null, redPacketBitmap,
                        ypUrlH5Info.shareContent, getShareLink(7));
            } else if (StringUtils.isEmpty(ypUrlH5Info.shareImg)) {
                data = new ShareData(ypUrlH5Info.shareTitle, null, null,
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect), ypUrlH5Info.shareContent, getShareLink(7));
            } else {
                data = new ShareData(ypUrlH5Info.shareTitle, ypUrlH5Info.shareImg, null,
                        null, ypUrlH5Info.shareContent, getShareLink(7));
            }
        } else if ("QQ".equalsIgnoreCase(platform)) {
            data = new ShareData(ypUrlH5Info.shareTitle, ypUrlH5Info.shareImg, null,
                    null, ypUrlH5Info.shareContent, getShareLink(8));
        }
        return data;
    }

    public static final int CANCEL_BITMAP_LOADER = 100000;

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the activity, so
     * messages are handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                case CANCEL_BITMAP_LOADER:

                    break;
            }
        }
    };

    public YPUrlH5Info ypUrlH5Info;

    /**
     * Replaces the shared share info on every call and registers the same decoded link for all
     * four platform types. It returns true only when that link is non-empty. A missing url
     * parameter makes decoding throw, which is logged and returns false.
     */
    public boolean initUrlParams(String url) {
        try {
            Uri uri = Uri.parse(url);
            ypUrlH5Info = new YPUrlH5Info();
            ypUrlH5Info.shareTitle = uri.getQueryParameter("title");
            ypUrlH5Info.shareContent = uri.getQueryParameter("content");
            String shareUrl = uri.getQueryParameter("url");
            shareUrl = URLDecoder.decode(shareUrl, "utf-8");
            ypUrlH5Info.shareImg = uri.getQueryParameter("logo");
            ypUrlH5Info.setPlatform(new ArrayList<YPSharePlatForm>());
            ypUrlH5Info.getPlatform().add(new YPSharePlatForm(6, shareUrl));
            ypUrlH5Info.getPlatform().add(new YPSharePlatForm(7, shareUrl));
            ypUrlH5Info.getPlatform().add(new YPSharePlatForm(8, shareUrl));
            ypUrlH5Info.getPlatform().add(new YPSharePlatForm(1, shareUrl));
            if (StringUtils.isNotEmpty(shareUrl)) {
                return true;
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return false;
    }

    /**
     * Returns true when the link was handled here, and false so the caller can go on with its own
     * handling. Scheme matching ignores case and ignores the query string.
     */
    public boolean handleSpecialUrl(String targetUrl) {
        if (UrlIntentRouter.launchUrl(this, targetUrl)) {
            return true;
        }
        // Stores the link with its placeholders filled only when UrlIntentRouter did not launch
        // it.
        currentUrl = UrlIntentRouter.fillUrlPlaceholders(targetUrl);
        String baseUrl = UrlIntentRouter.stripQuery(targetUrl);
        if (baseUrl.equalsIgnoreCase("calrevex://share")) {
            String title = UrlParamUtils.getUrlParam(targetUrl, "title");
            String content = UrlParamUtils.getUrlParam(targetUrl, "content");
            String url = UrlParamUtils.getUrlParam(targetUrl, "url");
            String icon = UrlParamUtils.getUrlParam(targetUrl, "icon");
            // "1111" sets all four platform flags in the order Wechat, WechatMoments, QQ, Sina.
            shareAllPlat(title, content, url, icon, "1111", null);
        } else if (baseUrl.equalsIgnoreCase("calrevex://shareplatform")) {
            String title = UrlParamUtils.getUrlParam(targetUrl, "title");
            String content = UrlParamUtils.getUrlParam(targetUrl, "content");
            String platformJson = UrlParamUtils.getUrlParam(targetUrl, "platform");
            String icon = UrlParamUtils.getUrlParam(targetUrl, "icon");
            // Builds a four-character flag string in the order type 6, 7, 8, 1; for example, a
            // platform list with types 7 and 1 gives "0101". Entries with other types are ignored,
            // and a later duplicate type replaces an earlier one.
            StringBuffer platform = new StringBuffer();
            List<YPSharePlatForm> share = null;
            try {
                Map<Integer, YPSharePlatForm> map = new HashMap<>();
                share = new Gson().fromJson(platformJson, new TypeToken<List<YPSharePlatForm>>() {
                }.getType());
                for (YPSharePlatForm entry : share) {
                    if (entry.getType() == 6) {
                        map.put(6, entry);
                    } else if (entry.getType() == 7) {
                        map.put(7, entry);
                    } else if (entry.getType() == 8) {
                        map.put(8, entry);
                    } else if (entry.getType() == 1) {
                        map.put(1, entry);
                    }
                }
                if (map.get(6) != null) {
                    platform.append(1);
                } else {
                    platform.append(0);
                }
                if (map.get(7) != null) {
                    platform.append(1);
                } else {
                    platform.append(0);
                }
                if (map.get(8) != null) {
                    platform.append(1);
                } else {
                    platform.append(0);
                }
                if (map.get(1) != null) {
                    platform.append(1);
                } else {
                    platform.append(0);
                }
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
                // When the platform JSON cannot be parsed, all flags are off.
                platform.append("0000");
            }
            shareAllPlat(title, content, platformJson, icon, platform.toString(), share);
        } else if (baseUrl.equalsIgnoreCase("calrevex://onImageLongClick")) {
            String imgUrl = UrlParamUtils.getUrlParam(targetUrl, "imgUrl");
            if (!TextUtils.isEmpty(imgUrl)) {
                saveImage(imgUrl);
            }

        }else if(baseUrl.equalsIgnoreCase("calrevex://usertoken")){
            // Without a session the user is sent to log in, and loginUrlInvokeToken runs after the
            // login completes instead of loading the link now.
            if (!UserManager.getInstance().isLoggedIn()) {
                UserManager.getInstance().loginAndNotify(this, new Action1<MYUserInfo>() {
                    @Override
                    public void call(MYUserInfo myUserInfo) {
                        loginUrlInvokeToken();
                    }
                });
            } else {
                String url = UrlParamUtils.getUrlParam(targetUrl, "url");
                String calrevexUrl = UrlParamUtils.appendParam(url, "channelId", "84");
                // channelId is added to every target, but the session token is appended only when
                // the target is http or https on the app's own domains.
                if (isCalrevexHost(url)) {
                    String tokenUrl = UrlIntentRouter.appendToken(calrevexUrl);
                    loadUrl(tokenUrl);
                } else {
                    loadUrl(calrevexUrl);
                }
            }
        }else if(baseUrl.equalsIgnoreCase("calrevex://payment")){
            // Payment links are left to the caller by returning false.
            return false;
        }else if(baseUrl.equalsIgnoreCase("calrevex://address/add")){
            UriRouter.openUserAcceptAddress(this);
        } else {
            return false;
        }

        return true;
    }

    private boolean isCalrevexHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && StringUtils.isNotEmpty(host)
                && isCalrevexDomain(host);
    }

    /** The app's own sites: calrevex.com or gewala.com themselves or a subdomain, not any host naming them. */
    private static boolean isCalrevexDomain(String host) {
        // Lowercasing with Locale.ROOT keeps the comparison the same on every device locale. The
        // dot in the suffix check means "m.calrevex.com" matches, while "xcalrevex.com" and
        // "calrevex.com.example.org" do not.
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("calrevex.com") || h.endsWith(".calrevex.com")
                || h.equals("gewala.com") || h.endsWith(".gewala.com");
    }

    /**
     * Returns the link registered for the given platform type code, or an empty string when no
     * info has been parsed or no entry has that type; the first matching entry wins.
     */
    public String getShareLink(int platformType) {
        String url = "";

        if (this.ypUrlH5Info == null || ypUrlH5Info.getPlatform() == null || ypUrlH5Info.getPlatform().isEmpty() || ypUrlH5Info.getPlatform() == null || ypUrlH5Info.getPlatform().isEmpty()) {
            return url;
        }

        for (YPSharePlatForm entry : ypUrlH5Info.getPlatform()) {
            if (entry.getType() == platformType) {
                return entry.url;
            }
        }
        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending messages such as the delayed CANCEL_BITMAP_LOADER so that none are
        // delivered after the activity is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * 加分享
     *
     * @param platform
     * @param isRedPacket
     */
    public void startShare(ShareTarget platform, boolean isRedPacket){
        // Both branches send the same share. The only difference is that a WeChat share with an
        // image URL also schedules CANCEL_BITMAP_LOADER for three seconds later.
        if (this.ypUrlH5Info != null && StringUtils.isNotEmpty(this.ypUrlH5Info.shareImg) && ("Wechat".equalsIgnoreCase(platform.platformName) || "WechatMoments".equalsIgnoreCase(platform.platformName))) {
            ShareUtil.shareByTarget(getApplicationContext(), getContentShare(platform.platformName, isRedPacket), platform, null);
            handler.sendEmptyMessageDelayed(CANCEL_BITMAP_LOADER, 3000);
        } else {
            ShareUtil.shareByTarget(getApplicationContext(), getContentShare(platform.platformName, isRedPacket), platform, null);
        }
    }
}
