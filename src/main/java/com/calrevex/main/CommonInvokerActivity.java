/*
 * Turns an incoming deep-link URI or push click into one in-app screen, then gets out of the way.
 * onCreate and onNewIntent both hand the intent to initSchemaArgs, which sends URI-bearing intents
 * to uriToIntent and push clicks to pushInvoke; pushInvoke reads the action type "at" and its
 * parameter "ap". Any other intent just finishes. Most targets are started for a result, so
 * onActivityResult can send the user on to CalrevexMainActivity through toMain once the target
 * closes, or clear the user and finish after the red-pack page. The three-argument
 * startActivityForResult and two-argument startActivity overloads add an optional LoginHelper
 * login step before launching. Most methods first ask PatchProxy.isSupport and, when it answers
 * true, hand the call to PatchProxy.accessDispatch and skip their own body.
 */
package com.calrevex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.MediaPlayActivity;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.activity.hotact.CommonActsActivity;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.activity.qrcode.CaptureActivity;
import com.calrevex.activity.usercenter.FollowActivity;
import com.calrevex.activity.usercenter.MoreComplainActivity;
import com.calrevex.activity.usercenter.SocialAccountBindingActivity;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.activity.usercenter.UserGetTicketsPasswordActivity;
import com.calrevex.activity.usercenter.UserOrderlistActivity;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.LoginHelper;
import com.calrevex.net.ShareUrls;
import com.calrevex.usercard.moviehelper.UserPartnerActivity;
import com.calrevex.util.DeepLinkRouter;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import rx.functions.Action1;

public class CommonInvokerActivity extends InitContextBaseActivity {
    /**
     * Static hook passed to every PatchProxy check in this class; what it holds decides whether a
     * method runs its own body or is dispatched through PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys read by pushInvoke. "at" picks the branch by matching one of the string
     * codes below. "ap" carries that branch's argument, which may be a plain number, a
     * comma-separated pair or a JSON object, depending on the branch.
     */
    public static final String EXTRA_CONTENT_ACTION_TYPE = "at";
    public static final String EXTRA_CONTENT_ACTION_PARAM = "ap";
    /**
     * Boolean extra that initSchemaArgs checks only when the intent has no data URI. When it is
     * true the push path runs; otherwise the activity finishes at once.
     */
    public static final String FROM_PUSH_CLICK = "from_push_click";
    public static final String TAG = CommonInvokerActivity.class.getSimpleName();


    //分享
    private static final int SHARE_REQUEST_CODE = 10001;
    /**
     * These work out to 10002 and 10003, one and two above SHARE_REQUEST_CODE (10001).
     * onActivityResult treats 10001 and 10002 alike and returns to the main screen. 10003 is used
     * only for the red-pack page and clears the user instead.
     */
    private static final int PUSH_CLICKED_CODE = SHARE_REQUEST_CODE + 1;
    private static final int PUSH_FINISH_CODE = SHARE_REQUEST_CODE + 2;

    // /////////////////////////客户端各页面schema
    public static final String MY_PATH_HOME = "/hometab"; // 首页
    /**
     * Like MY_PATH_HOME above, each of these paths is compared in uriToIntent against the whole of
     * uri.getPath() with equalsIgnoreCase. So "/HomeTab" matches, but "/hometab/" or "/hometab/x"
     * does not and falls through to toMain(-1).
     */
    public static final String MY_PATH_ORDER = "/integrateordertab"; // 订单
    public static final String MY_PATH_USER_CENTRE = "/usertab"; // 用户中心
    public static final String MY_PATH_FEEDBACK = "/feedback";
    public static final String MY_PATH_FOOTMARK = "/mine/shortcomments";
    public static final String MY_PATH_WEB = "/web";
    public static final String MY_PATH_DRAMA_DETAIL = "/drama";
    public static final String MY_PATH_DRAMA_LIST = "/dramatab";//话剧列表（Tab）
    public static final String MY_PATH_DRAMA_ORDER_DEATIL = "/dramaorder";
    public static final String MY_PATH_DRAMA_THEATRE = "/dramatheater";//剧院详情
    public static final String MY_PATH_DRAMA_THEATRE_MAP = "/map";//剧院地图详情
    public static final String MY_PATH_ACCOUNT_SETTING = "/accountSetting";


    public static final String PUSH_THROUGH_ACTION = "PUSH_THROUGH_ACTION";
    public static final String PAGE_ID_STAR_MEET = "40";

    // 电影详情
    public static final String PATH_MOVIE_DETAIL = "movie";
    /**
     * Unlike the MY_PATH_* values, these two have no leading slash. Under checkPath's substring
     * test, checkPath("/movie/5", PATH_MOVIE_DETAIL) returns true because the path contains
     * "movie".
     */
    public static final String PATH_DRAMA_DETAIL = "drama";
    /**
     * Reassigned on every initSchemaArgs call from the "from_xgpush_click" extra, defaulting to
     * false, and passed to uriToIntent as its second argument.
     */
    private boolean isXGPush = false;

    /**
     * The constructor body only consults PatchProxy; isXGPush keeps its false default.
     */
    public CommonInvokerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "737e522696802d9a9807d3fd9575a3a7", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "737e522696802d9a9807d3fd9575a3a7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Routes the launching intent once the base class's onCreate has run. This method sets no
     * content view, so its only job is to start another screen or finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support, the whole call goes through accessDispatch, including
        // super.onCreate, and this method returns without routing.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddb0b44b3d99b5ae3a618579c6107766", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddb0b44b3d99b5ae3a618579c6107766", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        initSchemaArgs(intent);
    }

    /**
     * Handles an intent delivered to an instance that is already running, routing it the same way
     * onCreate does.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "59e78f6c1fa3237b2f4391e4d4bcd3f8", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "59e78f6c1fa3237b2f4391e4d4bcd3f8", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // setIntent runs before routing so that any later getIntent() on this activity returns the
        // new intent rather than the one it was created with.
        this.setIntent(intent);
        initSchemaArgs(intent);
    }

    /**
     * Chooses between the two entry paths. A non-null data URI always wins, even when push extras
     * are also present.
     */
    private void initSchemaArgs(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "21d083b5b44f0c77a6bbfcde272e1676", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "21d083b5b44f0c77a6bbfcde272e1676", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        final Uri uri = intent.getData();
        isXGPush = intent.getBooleanExtra("from_xgpush_click", false);

        // With no URI, the push flag decides. A push click goes to pushInvoke; any other intent
        // without data has nothing to route, so the activity finishes rather than stay open and
        // empty.
        if (uri == null) {// push走的这里
            if (intent.getBooleanExtra(FROM_PUSH_CLICK, false)) {
                pushInvoke(intent);
            } else {
                finish();
            }
            return;
        }
        uriToIntent(uri, isXGPush);
    }


    /**
     * String codes for the "at" extra, compared case-insensitively in pushInvoke. A code that
     * pushInvoke does not test, or a missing "at" (equalsIgnoreCase(null) is false), reaches its
     * final else and opens the main screen with no tab chosen.
     */
    public static final String PUSH_INTENT_MOVIE = "0";
    public static final String PUSH_INTENT_MOVIE_DETAIL = "1";//电影详情
    public static final String PUSH_INTENT_USER_CENTRE = "2";//个人中心
    public static final String PUSH_INTENT_ACTIVITY_DETAIL = "3";//活动详情
    public static final String PUSH_INTENT_ACTIVITYS = "4";//活动页面
    public static final String PUSH_INTENT_OUT_LINK = "5";//网页

    public static final String PUSH_HOME = "20"; // 首页
    public static final String PUSH_MY_PASSWORDS = "15"; // 取票码

    public static final String PUSH_SEND_WALA = "8";
    public static final String PUSH_MY_ORDER = "7";
    public static final String PUSH_MY_ACCOUNT = "16"; // 会员账户
    public static final String PUSH_MY_CODE = "17"; // 验证码
    public static final String PUSH_MY_CARDS = "14"; // 会员卡

    public static final String PUSH_REDPACK = "22";
    //电城详情页
    public static final String PUSH_CINEMA_DETAIL = "10";
    //登录页面
    public static final String PUSH_LOGIN = "19";
    public static final String PUSH_SELECT_SEAT = "13";
    public static final String PUSH_MOVIE_PLAYS = "12";
    //所有电影页
    public static final String PUSH_MOVIE_CINEMA_LIST = "21"; // 周边所有电影页面
    //电城列表
    public static final String PUSH_CINEMA_LIST = "9"; // 周边影院列表
    //电城场次列表
    public static final String PUSH_CINEMA_PLAYS = "11";

    public static final String PUSH_DISCOUNT_DISPATCH = "27";
    public static final String PUSH_PAY_ORDER = "25";
    //招募好友
    public static final String PUSH_FRIEND = "23";
    //扫一扫
    public static final String PUSH_QRCODE_SCAN = "24";
    //点评详情
    public static final String PUSH_WALA_DETAIL = "26";
    //视频播放
    public static final String PUSH_VIDEOPLAY = "28";
    //下载更新
    public static final String UPDATE_MSG = "29";//app 更新
    public static final String WAP_CINEMA_LIST_FEATURE = "30";
    //关注的人
    public static final String SNS_FRIEND_LIST = "31";
    //演员页面
    public static final String MOVIE_ACTOR = "32";
    //社交身份绑定页面
    public static final String SOCIAL_BIND = "33";
    //更多好货页面
    public static final String TO_GOODS = "34";
    //标签页面
    public static final String PUSH_LABEL = "35";

    //更多投诉和反馈
    public static final String PUSH_FEEDBACK = "36";
    //特价榜
    public static final String SPECIAL_ACTLIST = "37";

    // 全局：足迹、我的钱包
    public static final String OPEN_MY_WALLET = "38";
    public static final String FOOTMARK = "39";
    // 活动，话剧列表
    public static final String DRAMA_LIST = "49";

    // 话剧详情
    public static final String DRAMA_DETAIL = "41";

    // 新的开演页
    public static final String NEW_PLAY_SCREEN = "48";

    // 话剧订单详情
    public static final String DRAMA_ORDER_DEATIL = "47";

    // 电影院地图
    public static final String CINEMA_MAP_DETAIL = "46";


    /**
     * Maps a deep-link path to a screen. Screens started with PUSH_CLICKED_CODE or
     * SHARE_REQUEST_CODE come back through onActivityResult to toMain(-1). The drama tab, drama
     * order, theatre and theatre-map paths go to DeepLinkRouter methods that receive this activity
     * and the URI and do the launching themselves.
     */
    private void uriToIntent(Uri uri, boolean isXGPush) {
        if (PatchProxy.isSupport(new Object[]{uri, new Byte(isXGPush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15e1a6df90ba189137d891bc3691b4f1", 4611686018427387904L, new Class[]{Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, new Byte(isXGPush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15e1a6df90ba189137d891bc3691b4f1", new Class[]{Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Logs the full URI at ERROR level, then the bare path at the default level, before any
        // matching.
        DensityUtil.log(DensityUtil.LogLevel.ERROR, TAG, "uri :" + uri.toString());
        final String path = uri.getPath();
        DensityUtil.log(TAG, "path" + path.toString());

        // Tab indices for toMain: 1 for the home path and 6 for the user-centre path. pushInvoke
        // uses the same numbers for PUSH_HOME and PUSH_INTENT_USER_CENTRE, so both entry routes
        // land on the same tab.
        if (MY_PATH_HOME.equalsIgnoreCase(path)) {
            toMain(1);
        } else if (MY_PATH_USER_CENTRE.equalsIgnoreCase(path)) {
            toMain(6);
        } else if (MY_PATH_ORDER.equalsIgnoreCase(path)) {
            // The order and web branches hand the whole URI to DeepLinkRouter, which builds the
            // intent from it. The feedback and footmark branches use nothing from the URI.
            Intent orderIntent = DeepLinkRouter.buildOrderIntent(CommonInvokerActivity.this, uri);
            startActivityForResult(orderIntent, PUSH_CLICKED_CODE);
        } else if (MY_PATH_WEB.equalsIgnoreCase(path)) {
            Intent webIntent = DeepLinkRouter.buildWebIntent(CommonInvokerActivity.this, uri);
            startActivityForResult(webIntent, PUSH_CLICKED_CODE);
        } else if (MY_PATH_FEEDBACK.equalsIgnoreCase(path)) {
            Intent intent = new Intent(CommonInvokerActivity.this, MoreComplainActivity.class);
            startActivityForResult(intent, PUSH_CLICKED_CODE);
        } else if (MY_PATH_FOOTMARK.equalsIgnoreCase(path)) {
            Intent footMarkIntent = DeepLinkRouter.buildCommentsIntent();
            startActivityForResult(footMarkIntent, PUSH_CLICKED_CODE);
        } else if (MY_PATH_DRAMA_DETAIL.equalsIgnoreCase(path)) {
            // Drama detail is the only branch here that uses SHARE_REQUEST_CODE; onActivityResult
            // treats it the same as PUSH_CLICKED_CODE.
            startActivityForResult(DeepLinkRouter.buildDramaIntent(CommonInvokerActivity.this, uri), SHARE_REQUEST_CODE);
        } else if (MY_PATH_DRAMA_LIST.equalsIgnoreCase(path)) {
            DeepLinkRouter.openDramaTab(uri, this);
        } else if (MY_PATH_DRAMA_ORDER_DEATIL.equalsIgnoreCase(path)) {
            DeepLinkRouter.openDramaOrder(this, uri);
        } else if (MY_PATH_DRAMA_THEATRE.equalsIgnoreCase(path)) {
            DeepLinkRouter.openDramaTheatre(this, uri);
        } else if (MY_PATH_DRAMA_THEATRE_MAP.equalsIgnoreCase(path)) {
            DeepLinkRouter.openTheatreMap(this, uri);
        } else if (MY_PATH_ACCOUNT_SETTING.equalsIgnoreCase(path)) {// 设置页面
           startActivityForResult(DeepLinkRouter.buildAccountSettingIntent(CommonInvokerActivity.this), PUSH_CLICKED_CODE);
        } else {
            // Any path not matched above, an empty one included, opens the main screen without a
            // "seleted_menu" extra.
            toMain(-1);
        }
    }

    /**
     * Dispatches a push click by its "at" code and reads "ap" as that branch's argument. Each
     * branch ends in one of three ways: it starts a screen for result so onActivityResult returns
     * to the main screen later, it starts a screen without a result, or it finishes straight away
     * when "ap" lacks the fields it needs. Codes not listed fall to toMain(-1).
     */
    private void pushInvoke(Intent intent) {
        String at = intent.getStringExtra(EXTRA_CONTENT_ACTION_TYPE);
        String ap = intent.getStringExtra(EXTRA_CONTENT_ACTION_PARAM);
        // PUSH_INTENT_MOVIE picks tab 2, which differs from home (1) and user centre (6).
        if (PUSH_INTENT_MOVIE.equalsIgnoreCase(at)) {
            toMain(2);
        } else if (PUSH_HOME.equalsIgnoreCase(at)) {
            toMain(1);
        } else if (PUSH_INTENT_USER_CENTRE.equalsIgnoreCase(at)) {//用户中心
            toMain(6);
        } else if (PUSH_INTENT_MOVIE_DETAIL.equalsIgnoreCase(at)) {//电影详情
            MediumRouter.MovieDetailParams movieParams = new MediumRouter.MovieDetailParams();
            try {
                // A missing or non-numeric "ap" makes parseLong throw NumberFormatException. So
                // "abc" sends the user to the main screen, while "12345" opens movie 12345 through
                // CalrevexRouterProvider.
                movieParams.movieId = Long.parseLong(ap);
            } catch (NumberFormatException e) {
                toMain(-1);
                return;
            }
            // The push supplies only the id, so the movie name is set to an empty string.
            movieParams.movieName = "";
            startActivityForResult(new CalrevexRouterProvider().movieDetail(movieParams), PUSH_CLICKED_CODE);

        } else if (PUSH_INTENT_ACTIVITY_DETAIL.equalsIgnoreCase(at)) {//活动详情
            Intent actDetailIntent = new Intent(CommonInvokerActivity.this, ActivityDetailActivity.class);
            actDetailIntent.putExtra("activityid", ap);
            startActivityForResult(actDetailIntent, PUSH_CLICKED_CODE);
        } else if (PUSH_INTENT_OUT_LINK.equalsIgnoreCase(at)) {//网页
            Intent intentLink = new Intent(CommonInvokerActivity.this, AdActivity.class);
            // "ap" may hold "title,link": "Sale,/promo" gives title "Sale" and link "/promo", and
            // any parts beyond the second are ignored. A value that has a comma but splits into
            // fewer than two parts, such as "abc," (String.split drops trailing empty strings),
            // puts "abc," in both extras. With no comma, the whole "ap" is used for both.
            if (StringUtils2.hasText(ap) && ap.contains(",")) {
                String[] params = ap.split(",");
                if (params.length < 2) {
                    intentLink.putExtra("title", ap);
                    intentLink.putExtra("link", ap);
                } else {
                    intentLink.putExtra("title", params[0]);
                    intentLink.putExtra("link", params[1]);
                }
            } else {
                intentLink.putExtra("title", ap);
                intentLink.putExtra("link", ap);
            }
            intentLink.putExtra("title_change", true);
            startActivityForResult(intentLink, PUSH_CLICKED_CODE);
        } else if (PUSH_MY_ORDER.equalsIgnoreCase(at)) {
            // The order list uses the three-argument overload with needLogin true, so a logged-out
            // user is sent to log in before the list opens.
            startActivityForResult(new Intent(CommonInvokerActivity.this, UserOrderlistActivity.class), PUSH_CLICKED_CODE, true);
        } else if (PUSH_SEND_WALA.equalsIgnoreCase(at)) {
            Intent walaSend = new Intent(CommonInvokerActivity.this, WalaSend2Activity.class);
            // Send-wala needs "id,tag" in "ap": "123,abc" gives related_id "123" and related_tag
            // "abc". Anything else finishes without opening a screen.
            if (StringUtils2.hasText(ap) && ap.contains(",")) {
                String[] arrays = ap.split(",");
                if (arrays.length < 2) {
                    finish();
                } else {
                    walaSend.putExtra("related_id", arrays[0]);
                    walaSend.putExtra("related_tag", arrays[1]);
                    startActivityForResult(walaSend, PUSH_CLICKED_CODE, true);
                }
            } else {
                finish();
            }
        } else if (PUSH_MOVIE_PLAYS.equalsIgnoreCase(at)) {
            // Only the second comma field is used here: "x,42" opens
            // RouteIntents.poiCinemaIntent(42). It is started with plain startActivity rather than
            // for a result, so onActivityResult is never reached for it.
            if (StringUtils2.hasText(ap) && ap.contains(",")) {
                String[] arrays = ap.split(",");
                if (arrays.length < 2) {
                    finish();
                } else {
                    Intent intent2 = RouteIntents.poiCinemaIntent(Long.parseLong(arrays[1]));
                    startActivity(intent2);
                }

            } else {
                finish();
            }
        } else if (PUSH_VIDEOPLAY.equalsIgnoreCase(at)) {
            // Expects "videoNo,movieId"; both fields are passed on as strings without being
            // parsed.
            if (StringUtils2.hasText(ap) && ap.contains(",")) {
                String[] arrays = ap.split(",");
                if (arrays.length < 2) {
                    finish();
                } else {
                    toMediaPlayActivity(arrays[0], arrays[1]);
                }
            } else {
                finish();
            }
        } else if (PUSH_MY_PASSWORDS.equalsIgnoreCase(at)) {
            startActivityForResult(new Intent(CommonInvokerActivity.this, UserGetTicketsPasswordActivity.class), PUSH_CLICKED_CODE, true);
        } else if (PUSH_MY_ACCOUNT.equalsIgnoreCase(at) || PUSH_MY_CODE.equalsIgnoreCase(at) || PUSH_MY_CARDS.equalsIgnoreCase(at)
                || OPEN_MY_WALLET.equalsIgnoreCase(at)) {
            // Four codes (member account, code, cards and wallet) share one intent from
            // ShareUrls.getMyPageIntent, and all of them require login.
            startActivityForResult(ShareUrls.getMyPageIntent(CommonInvokerActivity.this), PUSH_CLICKED_CODE, true);
        } else if (FOOTMARK.equalsIgnoreCase(at)) {
            Intent intent2 = new Intent(CommonInvokerActivity.this, UserFootmarkActivity.class);
            intent2.putExtra("memberid", ap);
            // Footmark and feedback pass needLogin false, so they open even when logged out. They
            // still go through the overload that adds the DISABLESWIPEACTION extra.
            startActivityForResult(intent2, PUSH_CLICKED_CODE, false);
        } else if (PUSH_REDPACK.equalsIgnoreCase(at)) {
            // Only the red-pack page uses PUSH_FINISH_CODE. When it returns, onActivityResult
            // takes its clear-user branch rather than calling toMain.
            startActivityForResult(AdActivity.getRedPackIntent(CommonInvokerActivity.this), PUSH_FINISH_CODE, true);
        } else if (PUSH_LOGIN.equalsIgnoreCase(at)) {
            // After a successful login the main screen opens at tab 0. Unlike the overloads
            // further down, this call passes only a success callback.
            LoginHelper.getInstance().login(this, new Action1<MYUserInfo>() {

                @Override
                public void call(MYUserInfo userInfo) {
                    if (PatchProxy.isSupport(new Object[]{userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "cef04fdf94090e78cf953c48defe8188", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "cef04fdf94090e78cf953c48defe8188", new Class[]{MYUserInfo.class}, Void.TYPE);
                        return;
                    }
                    toMain(0);
                }
            });
        } else if (PUSH_FRIEND.equalsIgnoreCase(at)) {
            Intent intent2 = new Intent(CommonInvokerActivity.this, UserPartnerActivity.class);

            if (StringUtils2.hasText(ap) && ap.contains(",")) {
                String[] arrays = ap.split(",");
                if (arrays.length < 2) {
                    finish();
                } else {
                    // The type defaults to 0 when the second field is not an integer, because the
                    // exception is swallowed. "T1,3" sends ACTION_TYPE 3, while "T1,x" sends 0 and
                    // still launches.
                    int type = 0;
                    try {
                        type = Integer.valueOf(arrays[1]);
                    } catch (Exception e) {
                    }
                    intent2.putExtra("ACTION_TRADENO", arrays[0]);
                    intent2.putExtra("ACTION_TYPE", type);
                    startActivityForResult(intent2, PUSH_CLICKED_CODE, true);
                    // Called right after the launch so the new screen uses the fade-in/fade-out
                    // pair instead of the default transition.
                    overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
                }
            } else {
                finish();
            }

        } else if (PUSH_QRCODE_SCAN.equalsIgnoreCase(at)) {
            // The scanner is started directly and this activity finishes at once, so nothing comes
            // back here.
            Intent intent2 = new Intent(CommonInvokerActivity.this, CaptureActivity.class);
            startActivity(intent2);
            finish();
        } else if (PUSH_WALA_DETAIL.equalsIgnoreCase(at)) {
            // Here "ap" is a JSON object with walaid, walatitle and recommentid; optString turns
            // any missing key into an empty string. If "ap" is empty or not valid JSON, the
            // exception is swallowed and control falls through to toMain(1). The return inside the
            // try stops a successful launch from also reaching that toMain(1).
            if (StringUtils2.hasText(ap)) {
                try {
                    Intent walaDetailIntent = new Intent(CommonInvokerActivity.this, WalaDetailActivity.class);
                    JSONObject js = new JSONObject(ap);
                    String projectId = js.optString("walaid");
                    String walaTitle = js.optString("walatitle");
                    String commentId = js.optString("recommentid");
                    walaDetailIntent.putExtra("wala_id", projectId);
                    walaDetailIntent.putExtra("wala_parent_name", walaTitle);
                    walaDetailIntent.putExtra("wala_comment_id", commentId);
                    walaDetailIntent.putExtra("wala_from", "from_push");
                    startActivityForResult(walaDetailIntent, PUSH_CLICKED_CODE);
                    return;
                } catch (Exception e) {
                }
            }
            toMain(1);
        } else if (DRAMA_DETAIL.equalsIgnoreCase(at)) { // 话剧详情
            Intent intent2 = new Intent(CommonInvokerActivity.this, DramaDetailActivity.class);
            intent2.putExtra("dramaid", ap);
            startActivityForResult(intent2, PUSH_CLICKED_CODE);

        }
        else if (MOVIE_ACTOR.equalsIgnoreCase(at)) {
            Intent actuser = new Intent(CommonInvokerActivity.this, ActorDetailActivity.class);
            actuser.putExtra("actor_id", ap);
            startActivityForResult(actuser, PUSH_CLICKED_CODE);
        } else if (SNS_FRIEND_LIST.equalsIgnoreCase(at)) {
            Intent followIntent = new Intent(CommonInvokerActivity.this, FollowActivity.class);
            // The "0" default survives only when "ap" fails to parse as JSON. A valid object
            // without "index" yields "" from optString.
            String followType = "0";
            try {
                JSONObject data = new JSONObject(ap);
                followType = data.optString("index");
            } catch (Exception e) {
            }
            followIntent.putExtra("index", followType);
            startActivityForResult(followIntent, PUSH_CLICKED_CODE, true);
        } else if (SOCIAL_BIND.equalsIgnoreCase(at)) {
            Intent socialIntent = new Intent(CommonInvokerActivity.this, SocialAccountBindingActivity.class);
            startActivityForResult(socialIntent, PUSH_CLICKED_CODE, true);
        } else if (TO_GOODS.equalsIgnoreCase(at)) {
            // 不做处理
        } else if (PUSH_LABEL.equalsIgnoreCase(at)) {
            Intent intentLabel = new Intent(CommonInvokerActivity.this, LabelDetailActivity.class);
            // Same pattern as above: the defaults "0" and "" survive only when the JSON parse
            // throws. Parsed JSON that lacks labelId yields "".
            String id = "0";
            String labelName = "";
            try {
                JSONObject jo = new JSONObject(ap);
                id = jo.optString("labelId");
                labelName = jo.optString("labelName");
            } catch (Exception e) {
            }
            intentLabel.putExtra("intent_label_id", id);
            intentLabel.putExtra("intent_label_name", labelName);
            startActivityForResult(intentLabel, PUSH_CLICKED_CODE, true);
        } else if (PUSH_FEEDBACK.equalsIgnoreCase(at)) {
            Intent intent2 = new Intent(CommonInvokerActivity.this, MoreComplainActivity.class);
            startActivityForResult(intent2, PUSH_CLICKED_CODE, false);
        } else if (SPECIAL_ACTLIST.equalsIgnoreCase(at)) {
            // The "活动列表" title is kept only when parsing fails; a parsed object without "title"
            // replaces it with "". citycode is never filled in and stays "". The "signname" value
            // is passed as the cinema id argument.
            String cinemaid = "";
            String title = "活动列表";
            String citycode = "";
            try {
                JSONObject jo = new JSONObject(ap);
                title = jo.optString("title");
                cinemaid = jo.optString("signname");
            } catch (Exception e) {
            }

            Intent specInfoIntent = CommonActsActivity.setupIntent(CommonInvokerActivity.this, cinemaid, title, citycode, "", false);
            startActivityForResult(specInfoIntent, PUSH_CLICKED_CODE, false);
        } else {
            toMain(-1);
        }
    }

    /**
     * Returns true when path equals compText ignoring case, or contains it as a case-sensitive
     * substring. It returns false when either string is empty. For example, ("/drama/7", "/drama")
     * is true by containment and ("/DRAMA", "/drama") is true by equality, but ("/DRAMA/7",
     * "/drama") is false because contains is case-sensitive. Being static, it passes null as the
     * target to PatchProxy.
     */
    public static boolean checkPath(String path, String compText) {
        if (PatchProxy.isSupport(new Object[]{path, compText}, null, changeQuickRedirect, true, "2be048cb506d131397385cd93c826450", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{path, compText}, null, changeQuickRedirect, true, "2be048cb506d131397385cd93c826450", new Class[]{String.class, String.class}, Boolean.TYPE);
        }
        DensityUtil.log(DensityUtil.LogLevel.DEBUG, TAG, "uri-path :" + path);
        if (StringUtils2.isEmpty(path) || StringUtils2.isEmpty(compText)) {
            return false;
        } else if (!path.equalsIgnoreCase(compText) && !path.contains(compText)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens CalrevexMainActivity and finishes this activity. position is sent as the
     * "seleted_menu" extra, except that -1 leaves the extra out entirely. Callers in this class
     * use 0, 1, 2, 6 and -1.
     */
    private void toMain(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "9f24ed460ce59837c9e640819c7f85f9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "9f24ed460ce59837c9e640819c7f85f9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        Intent movieintent = new Intent(this, CalrevexMainActivity.class);
        if (position != -1) {
            movieintent.putExtra("seleted_menu", position);
        }
        startActivity(movieintent);

        // Finishing after the start keeps this routing activity off the back stack, so pressing
        // Back on the main screen does not return to it.
        finish();
    }

    /**
     * Runs when a screen started for result closes. Codes 10001 and 10002 lead to the main screen
     * with no tab chosen. Code 10003, from the red-pack page, clears the stored user through
     * UserManager.clearUser and finishes without opening the main screen. Any other request code
     * matches neither test and does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "28816b2d4e4b3d9ef1fa70cae40500a2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "28816b2d4e4b3d9ef1fa70cae40500a2", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        if (SHARE_REQUEST_CODE == requestCode || PUSH_CLICKED_CODE == requestCode) {
            toMain(-1);
        } else if (PUSH_FINISH_CODE == requestCode) {
            UserManager.clearUser(getApplicationContext());
            // 领取红包之后
            finish();
        }
    }

    /**
     * When no login is needed or the user is already logged in, starts the intent and finishes
     * this activity. Otherwise LoginHelper runs a login with two callbacks: the first, given the
     * user info, launches the saved intent; the second, given a String, opens the main screen at
     * tab 0.
     */
    public void startActivity(final Intent intent, boolean needLogin) {
        if (PatchProxy.isSupport(new Object[]{intent, new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c3024c06b6f642a6c7be83679bd0bf1", 4611686018427387904L, new Class[]{Intent.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c3024c06b6f642a6c7be83679bd0bf1", new Class[]{Intent.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        if (!needLogin || UserManager.isLogin()) {
            super.startActivity(intent);
            this.finish();
        } else {
            LoginHelper.getInstance().login(this, new Action1<MYUserInfo>() {

                @Override
                public void call(MYUserInfo userInfo) {
                    if (PatchProxy.isSupport(new Object[]{intent, userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "902894563ade8c02da4519d8fb4f8a34", 4611686018427387904L, new Class[]{Intent.class, MYUserInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{intent, userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "902894563ade8c02da4519d8fb4f8a34", new Class[]{Intent.class, MYUserInfo.class}, Void.TYPE);
                        return;
                    }
                    // This calls the one-argument startActivity, not this overload, so the login
                    // check is not repeated and the this.finish() of the direct path is not part
                    // of this call.
                    startActivity(intent);
                }
            }, new Action1<String>() {

                @Override
                public void call(String courseId) {
                    if (PatchProxy.isSupport(new Object[]{courseId}, CommonInvokerActivity.this, changeQuickRedirect, false, "4e220e61fb8d7e361fe5df65c6675e66", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{courseId}, CommonInvokerActivity.this, changeQuickRedirect, false, "4e220e61fb8d7e361fe5df65c6675e66", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // The String argument is ignored; the user is sent to tab 0 of the main
                    // screen.
                    toMain(0);
                }
            });
        }
    }

    /**
     * Login-gated launch for a result. The intent is handed to the login callback and reused there
     * unchanged.
     */
    public void startActivityForResult(final Intent intent, final int requestCode, boolean needLogin) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf40ceccfe11953d041e93437254d56f", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), new Byte(needLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "cf40ceccfe11953d041e93437254d56f", new Class[]{Intent.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Set before the login check so the intent carries DISABLESWIPEACTION whether it is
        // launched now or after login.
        intent.putExtra("DISABLESWIPEACTION", true);
        if (!needLogin || UserManager.isLogin()) {
            super.startActivityForResult(intent, requestCode);
        } else {
            LoginHelper.getInstance().login(this, new Action1<MYUserInfo>() {

                @Override
                public void call(MYUserInfo userInfo) {
                    if (PatchProxy.isSupport(new Object[]{intent, new Integer(requestCode), userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "c7093c0c9cda2c391da347375b1492a3", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, MYUserInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{intent, new Integer(requestCode), userInfo}, CommonInvokerActivity.this, changeQuickRedirect, false, "c7093c0c9cda2c391da347375b1492a3", new Class[]{Intent.class, Integer.TYPE, MYUserInfo.class}, Void.TYPE);
                        return;
                    }
                    // After login the two-argument form runs with the same requestCode, so the
                    // result still reaches onActivityResult and is routed just as if no login had
                    // been needed.
                    startActivityForResult(intent, requestCode);
                }
            }, new Action1<String>() {

                @Override
                public void call(String courseId) {
                    if (PatchProxy.isSupport(new Object[]{courseId}, CommonInvokerActivity.this, changeQuickRedirect, false, "b11a841998d1d008c30bfa434a74b6cc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{courseId}, CommonInvokerActivity.this, changeQuickRedirect, false, "b11a841998d1d008c30bfa434a74b6cc", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // As in startActivity above, the second callback ignores its String and opens
                    // the main screen at tab 0.
                    toMain(0);
                }
            });
        }
    }

    /**
     * Opens MediaPlayActivity with the two strings, unparsed, under VIDEO_NO and MOVIE_ID.
     */
    private void toMediaPlayActivity(String videoNo, String movieId) {
        if (PatchProxy.isSupport(new Object[]{videoNo, movieId}, this, changeQuickRedirect, false, "e59b2658bdeab7200527a3ab823e0890", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoNo, movieId}, this, changeQuickRedirect, false, "e59b2658bdeab7200527a3ab823e0890", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, MediaPlayActivity.class);
        intent.putExtra("VIDEO_NO", videoNo);
        intent.putExtra("MOVIE_ID", movieId);
        // The screen is started with plain startActivity and this activity then finishes, so no
        // result comes back here.
        startActivity(intent);
        finish();

    }


}
