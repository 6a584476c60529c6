package com.meituan.android.movie.tradebase.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.route.MovieLoginStateListener;
import com.meituan.android.movie.tradebase.route.RiskVerifyCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Host routing bridge. String methods return a route, Intent methods return a ready intent, and
 * void methods open the target themselves.
 */
@Keep
public interface MovieIRouterConfig extends IProvider {
    /**
     * SOURCE retention means only lint checks OrderType. At run time orderListIntent accepts any
     * int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_SEAT, TYPE_DEAL})
    @interface OrderType {}

    /**
     * 选座订单类型
     */
    int TYPE_SEAT = 0;

    /**
     * 德尔订单类型
     */
    int TYPE_DEAL = 1;

    /**
     * 拍照界面
     */
    String capture();

    /**
     * 收银台
     */
    void cashier(Activity activity, String tradeNo, String token, int orderType);

    /**
     * 影院详情页
     */
    Intent cinemaDetailIntent(MovieCinema cinema);

    String dealDetail();

    /**
     * 德尔列表页
     */
    String dealList();

    /**
     * 商品订单详情页
     */
    String dealOrderDetail();

     String dealPayResult();

    /**
     * 会员订单支付结果页
     */
    String discountCardPayResult();

    /**
     * 粉丝见面会
     */
    String fansMeeting();

    /**
     * 粉丝见面会分享
     */
    Intent fansMeetingShare(String roomId);

    /**
     * 礼品卡
     */
    String giftCard();

    /**
     * 热映首页
     */
    String hotList();

    /**
     * Opens the map for the cinema directly instead of returning a route.
     */
    void jumpToMap(Activity activity, MovieCinema cinema);

    /**
     * 跳转到登录界面
     */
    void login(Activity activity, final MovieLoginStateListener listener);

    /**
     * 更多优惠
     */
    String moreMerchantList();

    /**
     * 影院列表
     */
    String movieCinemaList();

    /**
     * 影片详情页
     */
    Intent movieDetailIntent(long movieId, String autoPlayTrailer);

    /**
     * 首页
     */
    String movieMain();

    /**
     * 发表影评页
     */
    Intent movieReview(long selectMovieId);

    /**
     * 想看分享
     */
    Intent movieWishShare(long movieId);

    /**
     * 订单列表
     */
    Intent orderListIntent(@OrderType int orderType);

    /**
     * 商品支付页
     */
    String payDeal();

    /**
     * 会员卡支付页
     */
    String payDiscountCard();

    /**
     * 选座支付页
     */
    String paySeat();

    /**
     * 影院详情页
     */
    String poiCinema();

    /**
     * 风控页面
     */
    String riskVerify();

    /**
     * 选座订单详情页
     */
    String seatOrderDetail();

    /**
     * 选座支付结果 Activity
     */
    String seatPayResult();

    /**
     * 选座页
     */
    String selectSeat();

    /**
     * 风控验证
     */
    void startRiskVerify(Activity activity, String url, String businessUniqueId, String method, RiskVerifyCallback callback);

    /**
     * 预告片播放
     */
    Intent trailerIntent(long customCinemaId, long selectMovieId);

    /**
     * vod页面
     */
    Intent vodPayResult(long orderId);

    /**
     * h5页
     */
    Intent webPageIntent(String url);

    /**
     * webPageIntent 设置参数key
     */
    String webPageUrlParamKey();
}
