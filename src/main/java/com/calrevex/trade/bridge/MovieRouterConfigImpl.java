package com.calrevex.trade.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrevex.base.UserManager;
import com.drarevel.android.pay.cashier.CashierLauncher;
import com.meituan.android.movie.tradebase.bridge.MovieIRouterConfig;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.route.MovieLoginStateListener;
import com.meituan.android.movie.tradebase.route.RiskVerifyCallback;

import java.util.HashMap;
import java.util.Map;

public class MovieRouterConfigImpl implements MovieIRouterConfig {

    /**
     * 订单列表中 选座订单Tab
     */
    public static final int SEAT_ORDER_LIST = 0;
    /**
     * 订单列表中 卖品Tab
     */
    public static final int DEAL_ORDER_LIST = 2;

    @Override
    public void init(Context context) {

    }

    @Override
    public void login(Activity activity, MovieLoginStateListener listener) {
        // The subscription is set up before login() runs, so an event raised as login starts is
        // not missed. first() ends it after a single event. An event with an unlisted code still
        // uses up that event, and the listener is then never called.
        UserManager.getInstance().getUserEvents().first().subscribe(l -> {
            // map user event codes to login state results
            switch (l.eventType) {
                case 10:
                case 13:
                    listener.onLoginStateChanged(1);
                    break;

                case 11:
                    listener.onLoginStateChanged(2);
                    break;

                case 12:
                    listener.onLoginStateChanged(3);
                    break;

                default:
                    break;
            }
        }, throwable -> listener.onLoginStateChanged(2));

        UserManager.getInstance().login(activity);
    }

    @Override
    public String riskVerify() {
        return UserManager.getInstance().getResponseCodeJson();
    }

    @Override
    public void startRiskVerify(Activity activity, String title, String content, String confirmText,
                                RiskVerifyCallback trueCallback) {
        UserManager.getInstance().showMessage(activity, title, content, confirmText);
    }

    @Override
    public Intent orderListIntent(int page) {
        Uri orderListUri = Uri.parse("calrevex://com.calrevex.movie/order_center");
        Intent intent = new Intent(Intent.ACTION_VIEW, orderListUri);
        // The incoming page 0 or 1 maps to the extra values SEAT_ORDER_LIST or DEAL_ORDER_LIST.
        // Any other page adds no "page" extra at all.
        if (page == 0) {
            intent.putExtra("page", SEAT_ORDER_LIST);
        } else if (page == 1) {
            intent.putExtra("page", DEAL_ORDER_LIST);
        }
        return intent;
    }

    @Override
    public Intent cinemaDetailIntent(MovieCinema cinema) {
        Intent cinemaDetailIntent = new Intent(Intent.ACTION_VIEW);
        // cinema must be non-null. The target gets the id in the query and the full object as the
        // "movieCinema" extra.
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/cinema_detail").buildUpon()
                .appendQueryParameter("cinemaId", String.valueOf(cinema.cinemaId)).build();
        cinemaDetailIntent.putExtra("movieCinema", cinema);
        cinemaDetailIntent.setData(uri);
        return cinemaDetailIntent;
    }

    @Override
    public Intent movieDetailIntent(long movieId, String movieTitle) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/moviedetail").buildUpon()
                .appendQueryParameter("id", String.valueOf(movieId))
                .appendQueryParameter("nm", movieTitle)
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public Intent movieWishShare(long movieId) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/moviewish/share").buildUpon()
                .appendQueryParameter("id", String.valueOf(movieId)).build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public Intent fansMeetingShare(String seqNo) {//calrevex://com.calrevex.movie/merchant/fans_meeting_share
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/merchant/fans_meeting_share").buildUpon()
                .appendQueryParameter("seqNo", seqNo).build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public void cashier(Activity activity, String tradeNo, String payToken, int requestCode) {
        CashierLauncher.launch(activity, tradeNo, payToken, requestCode);
    }

    @Override
    public void jumpToMap(Activity activity, MovieCinema cinema) {
        // This follows the same contract as cinemaDetailIntent, but it starts the activity itself
        // instead of returning the intent.
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/map").buildUpon()
                .appendQueryParameter("cinemaId", String.valueOf(cinema.cinemaId))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("movieCinema", cinema);
        activity.startActivity(intent);
    }

    @Override
    public Intent movieReview(long movieId) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/shortcomment/edit").buildUpon()
                .appendQueryParameter("movieId", String.valueOf(movieId))
                .appendQueryParameter("from", "1")
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public Intent vodPayResult(long orderId) {
        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/vod/payresult").buildUpon()
                .appendQueryParameter("orderId", String.valueOf(orderId))
                .build();
        Intent vodIntent = new Intent(Intent.ACTION_VIEW, uri);
        return vodIntent;
    }

    @Override
    public Intent trailerIntent(long movieId, long videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("movieId", String.valueOf(movieId));
        params.put("videoId", String.valueOf(videoId));

        Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/trailer").buildUpon()
                .appendQueryParameter("movieId", String.valueOf(movieId))
                .appendQueryParameter("videoId", String.valueOf(videoId))
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    public String movieMain() {
        return "calrevex://com.calrevex.movie/movietab";
    }

    /**
     * The "xxx" query values are literal text in the returned string. Nothing in this class fills
     * them in.
     */
    @Override
    public String poiCinema() {
        return "calrevex://com.calrevex.movie/movie/poicinema?cinemaId=xxx";
    }

    @Override
    public String movieCinemaList() {
        return "calrevex://com.calrevex.movie/movie/movie_cinemalist?movieId=xxx";
    }

    @Override
    public String seatPayResult() {
        return "calrevex://com.calrevex.movie/movie/seat_pay_result?orderId=xxx";
    }

    @Override
    public String seatOrderDetail() {
        return "calrevex://com.calrevex.movie/movie/order_detail?orderId=xxx";
    }

    @Override
    public String dealDetail() {
        return "calrevex://com.calrevex.movie/movie/deal/detail?dealId=xxx";
    }

    @Override
    public String dealList() {
        return "calrevex://com.calrevex.movie/movie/cinema_deals_list?cinemaId=xxx";
    }

    @Override
    public String dealOrderDetail() {
        return "calrevex://com.calrevex.movie/movie/deal_order_detail?orderId=xxx";
    }

    @Override
    public String dealPayResult() {
        return "calrevex://com.calrevex.movie/movie/deal/pay_result?orderId=xxx";
    }

    @Override
    public String payDeal() {
        return "calrevex://com.calrevex.movie/movie/deal/pay";
    }

    @Override
    public String paySeat() {
        return "calrevex://com.calrevex.movie/movie/submitorder?orderId=xxx";
    }

    @Override
    public String giftCard() {
        return "calrevex://com.calrevex.movie/movie/pay/point/card";
    }

    @Override
    public String selectSeat() {
        return "calrevex://com.calrevex.movie/movie/select_seat?seqNo=xxx&date=xxx&cinemaId=xxx";
    }

    @Override
    public String capture() {
        return "calrevex://com.calrevex.movie/movie/giftcapture";
    }

    @Override
    public String hotList() {
        return "calrevex://com.calrevex.movie/movie/movielist";
    }

    @Override
    public String fansMeeting() {
        return "calrevex://com.calrevex.movie/movie/fans_meeting?cinemaId=xxx";
    }

    @Override
    public String moreMerchantList() {
        return "calrevex://com.calrevex.movie/movie/deal_merchants";
    }

    @Override
    public String webPageUrlParamKey() {
        return "url";
    }

    @Override
    public Intent webPageIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = null;
        if (TextUtils.equals(uri.getScheme(), "calrevex")) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {//跳转到自己的webView
            intent = new Intent(Intent.ACTION_VIEW);
            String authorityPath = "web";
            // This matches the whole authority, so a host written with a port or user info goes to
            // "web", not "exportweb".
            if (TextUtils.equals(uri.getAuthority(), "s.drarevel.com")) {
                authorityPath = "exportweb";
            }
            uri = new Uri.Builder().scheme("calrevex").authority("com.calrevex.movie").path(authorityPath).appendQueryParameter("url", url).build();
            intent.setData(uri);
        }
        return intent;
    }

    @Override
    public String discountCardPayResult() {
        return "calrevex://com.calrevex.movie/movie/emember_card_status_result?applyOrderId=xx&ememberCardId=xx&openDiscountCardPageId=xx";
    }

    @Override
    public String payDiscountCard() {
        return "calrevex://com.calrevex.movie/movie/buydiscountcard?tradeno=xx&pay_token=xx&applyOrderId=xx&ememberCardId=xx";
    }
}
