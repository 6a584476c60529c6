package com.meituan.android.movie.tradebase.route;

import androidx.collection.ArrayMap;

import com.meituan.android.movie.tradebase.cinemalist.bymovie.ByMovieListView;
import com.meituan.android.movie.tradebase.common.Delegate;
import com.meituan.android.movie.tradebase.deal.indep.MovieDealDetailPage;
import com.meituan.android.movie.tradebase.deal.DealFragment;
import com.meituan.android.movie.tradebase.dealorder.indep.DealOrderDetailView;
import com.meituan.android.movie.tradebase.fansmeeting.FansMeetingFragment;
import com.meituan.android.movie.tradebase.indep.emember.payresult.MovieEmemberCardPayResultDelegate;
import com.meituan.android.movie.tradebase.orderdetail.MovieOrderDetailPresenter;
import com.meituan.android.movie.tradebase.pay.MoviePaySeatPresenter;
import com.meituan.android.movie.tradebase.payresult.deal.DealPayResultPresenter;
import com.meituan.android.movie.tradebase.payresult.seat.SeatPayResultView;
import com.meituan.android.movie.tradebase.seat.SeatSelectPresenter;
import com.meituan.android.movie.tradebase.show.MovieShowPresenter;

import java.util.Map;

/**
 * Maps delegate classes to the query parameters their route URL has to carry, in the format read
 * by RouteUriMatcher.matchesAnyParamSet.
 */
public final class RouteParamKeys {

    public static Map<Class<?>, String> paramKeyMap;

    /**
     * Builds the map on the first lookup. Returns null for a class with no entry, and the matcher
     * treats that as a match.
     */
    public static String getParamKeys(Class<? extends Delegate> delegate) {
        if (paramKeyMap == null) {
            paramKeyMap = buildParamKeyMap();
        }
        return paramKeyMap.get(delegate);
    }

    /**
     * "|" separates alternative parameter sets, and any one of them is enough. Names inside
     * parentheses, separated by commas, must all be present: "(applyOrderId, ememberCardId)" needs
     * both keys.
     */
    public static Map<Class<?>, String> buildParamKeyMap() {
        Map<Class<?>, String> result = new ArrayMap<>();
        result.put(ByMovieListView.class,  "" +
                "movieId | movie_id | movieid");
        result.put(MovieShowPresenter.class,  "" +
                "cinemaId | poiId | shopId | cinema_id | cinemaid | poi_id | poiid | shopid");
        result.put(FansMeetingFragment.class,  "" +
                "cinemaId | cinemaid");
        result.put(DealFragment.class,  "" +
                "cinemaId | cinemaid | cinema_id");
        result.put(MovieDealDetailPage.class,  "" +
                "dealId | dealid | deal_id");
        result.put(DealPayResultPresenter.class,  "" +
                "orderId | orderid | order_id");
        result.put(DealOrderDetailView.class,  "" +
                "orderId | orderid | order_id");
        result.put(SeatSelectPresenter.class,  "" +
                "seqNo");
        result.put(MoviePaySeatPresenter.class,  "" +
                "orderId | order_id | orderid | orderID");
        result.put(SeatPayResultView.class,  "" +
                "orderId | orderid");
        result.put(MovieOrderDetailPresenter.class,  "" +
                "orderId | orderid | orderID | order_id");
        result.put(MovieEmemberCardPayResultDelegate.class,  "" +
                "(applyOrderId, ememberCardId)");

        return result;
    }

}
