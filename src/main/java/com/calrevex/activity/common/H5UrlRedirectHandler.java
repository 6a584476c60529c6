/*
 * Bridges a WebView's JavaScript to the native app: pages call the @JavascriptInterface methods to
 * open native screens, read app and device parameters, store values, change the city and pass
 * share data. Bridge calls arrive on a background thread, so UI work is either posted to the
 * WebView or, for the page address, fetched from the main thread and waited for. The token, IMEI
 * and device id are given only to pages whose host passes isOwnPage. Navigation requests go from
 * open through executeparams, which maps a page id to one of the static Intent builders or to a
 * callback on the supplied IH5UrlRedirectHandler.
 */
package com.calrevex.activity.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaMapActivity;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.hotact.CommonActsActivity;
import com.calrevex.activity.hotact.StandardActivityDetailActivity;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.activity.qrcode.CaptureActivity;
import com.calrevex.activity.usercenter.FollowActivity;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.activity.usercenter.SocialAccountBindingActivity;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.usercenter.UserGetTicketsPasswordActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Cinema;
import com.calrevex.net.ShareUrls;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;
import com.calrevex.util.AppConfig2;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.zalnovan.mine.order.YPMyOrderActivity;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import rx.functions.Action1;

public class H5UrlRedirectHandler implements UnProguardable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CALREVEX_INTERFACE = "calrevex";
    public static final int CODE_REFRESH_HOME_SCHDULE = 1;
    public static final int CODE_REFRESH_SCHEDULE_PASSWORD = 2;
    /**
     * Target of the javascript: callbacks and the thread that posted UI work runs on; every method
     * that touches it returns early when it is null.
     */
    protected WebView mWebview;
    /**
     * Host callbacks. They may be null and are checked before each use.
     */
    protected IH5UrlRedirectHandler mHandler;
    private String mCurrentRequestCode = "";
    /**
     * Activity used to start screens, send broadcasts, store page values and finish; executeparams
     * does nothing when it is null.
     */
    private BaseActivity context;


    /**
     * Callbacks from the bridge to the hosting screen. appRefresh, shareViaNative and
     * setupShareParams are posted to the main thread before they are called, while reset, closeApp
     * and sendWala run directly on the bridge thread that called open or appClose.
     */
    public interface IH5UrlRedirectHandler {
        void shareViaNative(String mTitle, String mContent, String mImgUrl, String url, String type);

        void closeApp();

        void sendWala();

        void appRefresh(String code);

        void reset();

        void setupShareParams(String title, String content, String url, String rurl, String channel);
    }

    /**
     * Adds page-level callbacks for hosts that need them; this class itself calls only the methods
     * of the base interface.
     */
    public interface IH5UrlRedirectHandlerEx extends IH5UrlRedirectHandler {
        void updateShareButton(String url);

        void getAppLocation();

        void refreshPage();

        void updateCityInfo(String currentCityInfo);

        void closePage();

        void getCityInfo();

        void updateWPTitle(String prefTitle);
    }

    /**
     * Holds the references without copying; the handler and the WebView may be null, and the
     * methods check each before use.
     */
    public H5UrlRedirectHandler(BaseActivity context, WebView wv, IH5UrlRedirectHandler handler){
        mHandler = handler;
        this.context = context;
        this.mWebview = wv;
    }

    /**
     * Answers a page waiting on callBackFunction after a login. It reads mWebview.getUrl()
     * directly, so it must run on the main thread, which is why the login branch in executeparams
     * posts it.
     */
    public void executeCallback(){
        if (mWebview == null)return;
        // The token is the member encoding only for an own page; for any other page it is an empty
        // string, so the reply is still valid JSON with result true.
        String result="{\"result\":true,\"token\":\"" + (isOwnPage(mWebview.getUrl()) ? UserManager.getMemberEncode() : "") + "\"}";
        mWebview.loadUrl("javascript:callBackFunction('" + result + "')");
    }

    /**
     * Same javascript: call as executeCallback, but with result true only and no token, so the
     * current page address does not matter here.
     */
    public void executeShareCallback(){
        if (mWebview == null)return;
        String result="{\"result\":true}";
        mWebview.loadUrl("javascript:callBackFunction('" + result + "')");
    }


    /**
     * 通用接口
     * @param json  {"pageid":"1","pageargs":{"movieid":"123"}}
     */
    @JavascriptInterface
    public void open(String json){
        DensityUtil.log("H5NATIVE",  "open:"+json);
        // reset runs before the JSON is parsed, so it happens even when the payload is malformed
        // or the page id is unknown.
        if (mHandler != null) {
            mHandler.reset();
        }
        try{
            // Malformed JSON throws here and is only logged by the catch below, so a bad request
            // does nothing apart from the reset above.
            JSONObject jsonObj=new JSONObject(json);
            String pageId = jsonObj.optString("pageid");
            // Null when pageargs is missing. The branches that read it then throw, and the catch
            // below only logs that, so the page gets no reply.
            JSONObject pargs = jsonObj.optJSONObject("pageargs");
            executeparams(pageId, pargs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes at once on the bridge thread; unlike the other calls it is not posted to the WebView,
     * so the host's closeApp must tolerate a call from a background thread.
     */
    @JavascriptInterface
    public void appClose(){
        if (mHandler != null){
            mHandler.closeApp();
        }
    }

    /**
     * The code is passed on unchanged; it is not checked against CODE_REFRESH_HOME_SCHDULE or
     * CODE_REFRESH_SCHEDULE_PASSWORD here.
     */
    @JavascriptInterface
    public void appRefresh(final String code){
        DensityUtil.log("H5NATIVE",  "appRefresh:"+code);
        if (mWebview == null) return;
        // Posted so the host's refresh runs on the main thread; when there is no WebView the
        // request is dropped.
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.appRefresh(code);
                }
            }
        });
    }

    /**
     * 参数接口
     * @param key 参数名称
     * @return 参数的json格式,如{"appKey":"YOUR_APP_KEY"}
     */
    @JavascriptInterface
    public String getArgByKeyword(String key){
        // The key is matched case-insensitively in getArgs; a key it does not know yields "{}".
        DensityUtil.log("H5NATIVE",  "getkey:"+key);
        return getArgs(key);
    }

    /**
     * Builds a small JSON object for one key, or for all keys when key is "ALL". It removes the
     * private fields for a foreign page and returns "" when building fails.
     */
    private String getArgs(String key){
        // "backjson" is answered with the bare string true, not with a JSON object, before any
        // other handling.
        if ("backjson".equalsIgnoreCase(key)){
            return "true";
        }
        try{
            JSONObject jsonObj=new JSONObject();
            // "ALL" puts all twelve fields. The three private ones (imei, deviceId, memberEncode)
            // may be removed again below.
            if ("ALL".equalsIgnoreCase(key)) {
                jsonObj.put("appKey", "YOUR_APP_KEY");
                jsonObj.put("appSource", AppConfig2.appSource);
                jsonObj.put("osType", "android");
                jsonObj.put("osVersion", android.os.Build.VERSION.RELEASE);
                jsonObj.put("appVersion", AppInfo2.appVersion);
                jsonObj.put("appType", "cinema");
                jsonObj.put("citycode", AppConfig2.cityCode);
                jsonObj.put("imei", AppConfig2.imei);
                jsonObj.put("deviceId", AppConfig2.deviceId);
                jsonObj.put("mobileType", AppConfig2.mobileType);
                jsonObj.put("memberEncode", UserManager.getMemberEncode());
                jsonObj.put("from", "app");
            } else {
                // Each key fills only its own field. For example "CityCode" gives
                // {"citycode":...}, because equalsIgnoreCase matches it, and an unknown key leaves
                // the object empty.
                if ("appKey".equalsIgnoreCase(key)) {
                    jsonObj.put("appKey", "YOUR_APP_KEY");
                } else if ("appSource".equalsIgnoreCase(key)) {
                    jsonObj.put("appSource", AppConfig2.appSource);
                } else if ("osType".equalsIgnoreCase(key)) {
                    jsonObj.put("osType", "android");
                } else if ("osVersion".equalsIgnoreCase(key)) {
                    jsonObj.put("osVersion", android.os.Build.VERSION.RELEASE);
                } else if ("appVersion".equalsIgnoreCase(key)) {
                    jsonObj.put("appVersion", AppInfo2.appVersion);
                } else if ("appType".equalsIgnoreCase(key)) {
                    jsonObj.put("appType", "cinema");
                } else if ("citycode".equalsIgnoreCase(key)) {
                    jsonObj.put("citycode", AppConfig2.cityCode);
                } else if ("imei".equalsIgnoreCase(key)) {
                    jsonObj.put("imei", AppConfig2.imei);
                } else if ("deviceId".equalsIgnoreCase(key)) {
                    jsonObj.put("deviceId", AppConfig2.deviceId);
                } else if ("mobileType".equalsIgnoreCase(key)) {
                    jsonObj.put("mobileType", AppConfig2.mobileType);
                } else if ("memberEncode".equalsIgnoreCase(key)) {
                    jsonObj.put("memberEncode", UserManager.getMemberEncode());
                } else if ("from".equalsIgnoreCase(key)) {
                    jsonObj.put("from", "app");
                }
            }
            // The page address is read through pageUrl, because getUrl may be called only on the
            // main thread. A null address counts as foreign, so the private fields are removed
            // then too.
            if (!isOwnPage(pageUrl())) {
                jsonObj.remove("imei");
                jsonObj.remove("deviceId");
                jsonObj.remove("memberEncode");
            }
            return jsonObj.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw; callers get an empty string rather than null.
        return "";
    }

    /** The address of the page shown, read on the main thread (the bridge is called on a background thread). */
    private String pageUrl() {
        // Wrapped in a FutureTask so that one piece of code serves both threads and the result or
        // exception comes back through get.
        FutureTask<String> url = new FutureTask<>(() -> mWebview.getUrl());
        // On the main thread the task runs inline. Posting it and then waiting there would block
        // forever, because the main thread would be waiting for itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url.run();
        } else {
            new Handler(Looper.getMainLooper()).post(url);
        }
        try {
            // Blocks the bridge thread until the main thread has run the task; any failure,
            // including an exception from getUrl, gives null.
            return url.get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether url is a page of the app's own sites (its mobile site, calrevex.com, the movietickets
     * sites AdActivity gives the member's args to): only these get the member's token and device ids.
     */
    static boolean isOwnPage(String url) {
        // An unparsable or relative address has no host and counts as foreign, the same as a null
        // address.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        for (String own : new String[]{Uri.parse(ShareUrls.baseUrl).getHost(), "calrevex.com", "movietickets.example", "movietickets-alt.example"}) {
            // For an own host h, both h itself and any host ending in "." plus h match. A host
            // that only ends in the letters of h without the dot, or that merely contains h, does
            // not match.
            if (host.equals(own) || host.endsWith("." + own)) return true;
        }
        return false;
    }

    /**
     * 存储数据的接口
     * @param json {"wapParameter":{"key1":"value1"}}
     */
    @JavascriptInterface
    public void setArgByKeyword(String json){
        DensityUtil.log("H5NATIVE",  "setArgByKeyword "+json);
        try{
            JSONObject jsonObj=new JSONObject(json);
            String citycode = jsonObj.optString("citycode");
            String memberEncode = jsonObj.optString("memberEncode");
            JSONObject memberAttributes = jsonObj.optJSONObject("wapParameter");
            if (StringUtils2.isNotEmpty(citycode)) {
            }
            if (StringUtils2.isNotEmpty(memberEncode)){
            }
            // Only the wapParameter object is stored; each of its keys goes to the activity
            // through putWapParameter, one at a time.
            if (memberAttributes != null){
                Iterator<String>  iterator = memberAttributes.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // optString turns a non-string value into its string form, so a number or a
                    // nested object is stored as text.
                    String value = memberAttributes.optString(key);
                    context.putWapParameter(key,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appScoreReward(String taskId,String vouchersId){
        DensityUtil.log("H5NATIVE",  "appScoreReward:"+taskId+":"+vouchersId);
        if (!StringUtils2.isEmpty(taskId) && StringUtils2.isEmpty(vouchersId)){
        }
    }


    /**
     * Both values must be non-empty; otherwise the call is ignored.
     */
    @JavascriptInterface
    public void setCity(final String cityCode, String cityName){
        if (StringUtils2.isNotEmpty(cityCode) && StringUtils2.isNotEmpty(cityName)){
            // The city code is compared case-insensitively with the saved one, and an unchanged
            // city returns before anything is written or broadcast.
            if (cityCode.equalsIgnoreCase(CityUtil.getCityCode(context))) return;
            CityUtil.setCityName(context, cityName);
            CityUtil.setCityCode(context, cityCode);
            if (mWebview == null) return;
            // The name and code are saved first. The change_setting_change broadcast is sent from
            // the main thread, and it is skipped when there is no WebView even though the new city
            // has already been saved.
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    Intent cityInfo = new Intent();
                    cityInfo.setAction("change_setting_change");
                    context.sendBroadcast(cityInfo);
                }
            });
        }
    }


    /**
     * 参数接口，获取全部的参数
     */
    @JavascriptInterface
    public String getCommonArgs(){
        // Same result as getArgByKeyword("ALL"), including the removal of the private fields for
        // foreign pages.
        DensityUtil.log("H5NATIVE",  "get all args");
        return getArgs("ALL");
    }

    /**
     * 分享切换原生接口
     * @param title
     *            标题
     * @param desc
     *            分享的描述
     * @param link 分享的链接
     * @param img  分享的图片链接
     * @param type 分享类型
     */
    @JavascriptInterface
    public void shareViaNative(final String title, final String desc, final String link, final String img, final String type) {
        DensityUtil.log("H5NATIVE",  "sharevia:"+type);
        // Share data is handed over on the main thread; with no WebView the request is dropped
        // silently.
        if (mWebview != null) {
            mWebview.post(new Runnable() {

                @Override
                public void run() {
                    if (mHandler != null) {
                        mHandler.shareViaNative(title, desc, link, img, type);
                    }
                }
            });
        }
    }

    /**
     * 分享切换原生接口
     * @param title
     *            标题
     * @param desc
     *            分享的描述
     * @param link 分享的链接
     * @param imgLink  分享的图片链接
     * @param type 分享类型
     */
    @JavascriptInterface
    public void setupShareArgs(final String title, final String desc, final String link, final String imgLink, final String type){
        DensityUtil.log("H5NATIVE",  "setupshare:"+type);
        // Arguments reach setupShareParams on the host in the same order: imgLink goes in the rurl
        // position and type in the channel position.
        if (mWebview == null) return;
        mWebview.post(new Runnable() {

            @Override
            public void run() {
                if (mHandler != null) {
                    mHandler.setupShareParams(title, desc, link, imgLink, type);
                }
            }
        });
    }

    /**
     * 分享切换原生接口
     * @param title
     *            标题
     * @param desc
     *            分享的描述
     * @param url 分享的链接
     * @param img  分享的图片链接
     */
    @JavascriptInterface
    public void setupShareParams(final String title, final String desc, final String url, final String img){
        DensityUtil.log("H5NATIVE",  "sharetitle:"+title);
        if (mWebview == null) return;
        mWebview.post(new Runnable() {

            @Override
            public void run() {
                // An empty url makes the call do nothing. Otherwise the host gets the fixed
                // channel "1111" in place of a type from the page.
                if (mHandler != null && StringUtils2.isNotEmpty(url)) {
                    mHandler.setupShareParams(title, desc, url, img, "1111");
                }
            }
        });
    }

    /**
     * Maps a page id string to one native action. Matching is case-insensitive except for "35",
     * which makes no difference for digit ids. Most branches build an Intent with a static helper
     * and start it, and any id that is not listed shows the invalid-link toast.
     */
    private void executeparams(String pageId,JSONObject pageArgs){
        if (context == null)return;
        // Ids 20, 0 and 2 return to the main activity with the argument 1, 2 or 6; none of them
        // reads pageArgs.
        if("20".equalsIgnoreCase(pageId)) {
            context.backToMainActivity(1);
        } else if("0".equalsIgnoreCase(pageId)) {
            context.backToMainActivity(2);
        } else if("2".equalsIgnoreCase(pageId)) {
            context.backToMainActivity(6);
        } else if("1".equalsIgnoreCase(pageId)) {
            //电影详情
            context.startActivity(toMovieDetail(context,pageArgs));
        } else if("3".equalsIgnoreCase(pageId)) {
            //活动详情
            context.startActivity(toActDetail(context,pageArgs));
        } else if("5".equalsIgnoreCase(pageId)) {
            //WAP页
            context.startActivity(toWap(context,pageArgs));
        } else if( "7".equalsIgnoreCase(pageId)) {
            //我的订单
            YPMyOrderActivity.start(context,0);
        } else if("8".equalsIgnoreCase(pageId)) {
            //写影评
            if (mHandler != null) {
                // The host's sendWala is called before the writing screen is started, and both
                // happen even when the handler is null apart from this call.
                mHandler.sendWala();
            }
            context.startActivity(toWriteWala(context,pageArgs));
        } else if("15".equalsIgnoreCase(pageId)) {
            //获取取票密码
            Intent itGew = new Intent(context, UserGetTicketsPasswordActivity.class);
            context.startActivity(itGew);
        } else if("16".equalsIgnoreCase(pageId) || "17".equalsIgnoreCase(pageId) || "14".equalsIgnoreCase(pageId) || "38".equalsIgnoreCase(pageId)) {
            context.startActivity(ShareUrls.buildIntent(context));
        } else if("19".equalsIgnoreCase(pageId)) {
            //登录后把token回传给页面
            LoginHelper.getInstance().checkLogin(context, new Action1<MYUserInfo>() {
                @Override
                public void call(MYUserInfo info) {
                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            executeCallback();
                        }
                    });
                }
            });
        } else if("24".equalsIgnoreCase(pageId)) {
            //调起二维码
            Intent itGew = new Intent(context, CaptureActivity.class);
            context.startActivity(itGew);
        } else if("23".equalsIgnoreCase(pageId)) {
            // Both paths finish the current activity. Below Honeycomb it goes to the main
            // activity; otherwise it opens the partner screen with a fade transition.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                Intent intent = new Intent(context,CalrevexMainActivity.class);
                context.startActivity(intent);
                context.finish();
            } else {
                context.startActivity(toMyFriends(context,pageArgs));
                context.overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
                context.finish();
            }
        } else if("26".equalsIgnoreCase(pageId)) {
            //影评详情页
            context.startActivity(toWalaDetail(context, pageArgs));
        } else if("31".equalsIgnoreCase(pageId)) {
            //我的关注
            context.startActivity(toMyFollow(context,pageArgs));
        } else if("33".equalsIgnoreCase(pageId)) {
            //绑定三方页
            context.startActivity(toBind(context));
        } else if("34".equalsIgnoreCase(pageId)) {
            //不做处理
        } else if ("35".equals(pageId)) {
            context.startActivity(toLabelDetail(context,pageArgs));
        } else if("36".equalsIgnoreCase(pageId)) {
            //马上投诉页面
            Intent intent =  new Intent(context,MoreComplainActivity.class);
            context.startActivity(intent);
        } else if("37".equalsIgnoreCase(pageId)) {
            // 特殊活动
            context.startActivity(toSpecialActs(context,pageArgs));
        } else if("39".equalsIgnoreCase(pageId)) {
            //我的足迹
            context.startActivity(toFootmark(context,pageArgs));
        } else if("22".equalsIgnoreCase(pageId)) {
            //我的红包
            context.startActivity(AdActivity.getRedPackIntent(context));
        } else if("41".equalsIgnoreCase(pageId)) {
            // 话剧详情
            context.startActivity(toDramaDetail(context,pageArgs));
        }else if("46".equalsIgnoreCase(pageId)) {
            // 电影院地图页
            context.startActivity(actionCinemaMap(context,pageArgs));
        }else if("47".equalsIgnoreCase(pageId)) {
            // 交给AdActivity的Handler处理
            if(context instanceof AdActivity){
                // Handled only when the host is an AdActivity; the page arguments travel as the
                // message object with what set to 100001. In any other activity this id does
                // nothing, without a toast.
                AdActivity.AdHandler handler = ((AdActivity)context).getHandler();
                Message msg = handler.obtainMessage();
                msg.what = 100001;
                msg.obj = pageArgs;
                handler.sendMessage(msg);
            }
        }else {
            // Reached for any id not listed, including the empty id that optString returns when
            // pageid is missing.
            DensityUtil.showToast(context,R.string.commm_invalid_link);
        }
    }

    /**
     * Long.parseLong throws for a missing or non-numeric movieid, for example "" or "abc"; called
     * from open, that ends in its catch and nothing opens.
     */
    public static Intent toMovieDetail(Context context,JSONObject args){
        MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
        params.movieId = Long.parseLong(args.optString("movieid"));
        params.movieName = "";
        return new CalrevexRouterProvider().movieDetail(params);
    }

    /**
     * When the current screen is already an ActivityDetailActivity, the detail opens in
     * StandardActivityDetailActivity instead. Both get the same activityid extra.
     */
    public static Intent toActDetail(Context context,JSONObject args) {
        Intent intent = null;
        if (context instanceof ActivityDetailActivity) {
            intent = new Intent(context, StandardActivityDetailActivity.class);
            intent.putExtra("activityid", args.optString("activityid"));
        } else {
            intent = new Intent(context, ActivityDetailActivity.class);
            intent.putExtra("activityid", args.optString("activityid"));
        }
        return intent;
    }

    public static Intent toDramaDetail(Context context,JSONObject args){
        Intent intent = new Intent(context, DramaDetailActivity.class);
        intent.putExtra("dramaid",args.optString("dramaid"));
        return intent;
    }

    public static Intent actionCinemaMap(Context context,JSONObject args){
        Intent intent = new Intent(context, CinemaMapActivity.class);
        Cinema c = new Cinema();
        c.cinemaName = args.optString("name");
        c.address = args.optString("address");
        // Each coordinate is parsed on its own. If longitude parses but latitude does not, bpointX
        // is set while bpointY keeps the Cinema default, and the map still opens.
        try{
            c.bpointX = Double.valueOf(args.optString("longitude"));
            c.bpointY = Double.valueOf(args.optString("latitude"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        intent.putExtra("cinema_model", c);
        return intent;
    }

    public static Intent toWap(Context context,JSONObject args){
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("title",args.optString("linkTitle"));
        intent.putExtra("link",args.optString("linkUrl"));
        intent.putExtra("title_change", true);
        return intent;
    }

    public static Intent toWriteWala(Context context,JSONObject args){
        Intent itWala = new Intent(context, WalaSend2Activity.class);
        itWala.putExtra("related_id", args.optString("relatedid"));
        itWala.putExtra("related_tag", args.optString("commenttag"));
        return itWala;
    }

    /**
     * Returns null for a null or empty date; otherwise the result depends on DateUtils.reformat
     * with the class's input and output patterns.
     */
    private static String getFormatDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            return DateUtils.reformat(date, DateUtils.INPUT_PATTERN, DateUtils.OUTPUT_PATTERN);
        }
        return null;
    }

    public static Intent toMyFriends(Context context,JSONObject args){
        Intent intent = new Intent(context, UserPartnerActivity.class);
        intent.putExtra("ACTION_TRADENO", args.optString("tradeno"));
        return intent;
    }

    public static Intent toWalaDetail(Context context,JSONObject args){
        Intent itWala = new Intent(context, WalaDetailActivity.class);
        itWala.putExtra("wala_id", args.optString("walaid"));
        // The position extra is added only when pos parses as an int. A missing pos ("") or "2a"
        // throws NumberFormatException, which is logged, and the intent still opens the wala.
        try {
            String pos = args.optString("pos");
            int position =  Integer.parseInt(pos);
            itWala.putExtra("wala_comment_position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itWala;
    }

    /**
     * index is passed on as a string, as given; an absent index becomes "".
     */
    public static Intent toMyFollow(Context context,JSONObject args){
        Intent intent = new Intent(context,FollowActivity.class);
        String index = args.optString("index");
        intent.putExtra("index", index);
        return intent;
    }

    public static Intent toBind(Context context){
        return new Intent(context, SocialAccountBindingActivity.class);
    }

    /**
     * 到标签详情
     * @param args 含labelId和labelName
     * @return
     */
    public static Intent toLabelDetail(Context context,JSONObject args) {
        Intent intent = new Intent(context, LabelDetailActivity.class);
        intent.putExtra("intent_label_id", args.optString("labelId"));
        intent.putExtra("intent_label_name", args.optString("labelName"));
        return intent;
    }

    /**
     * Only signname and title come from the page; the remaining arguments to setupIntent are fixed
     * at two empty strings and false.
     */
    public static Intent toSpecialActs(Context context,JSONObject args){
        String signName = args.optString("signname");
        String title = args.optString("title");
        return CommonActsActivity.setupIntent(context, signName, title, "", "", false);
    }

    /**
     * A missing memberid is passed as an empty string.
     */
    public static Intent toFootmark(Context context,JSONObject args){
        String memberId = args.optString("memberid");
        Intent itAct = new Intent(context, UserFootmarkActivity.class);
        itAct.putExtra("memberid", memberId);
        return itAct;
    }
}
