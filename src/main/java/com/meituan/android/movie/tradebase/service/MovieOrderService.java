package com.meituan.android.movie.tradebase.service;

import android.os.Build;

import androidx.annotation.Keep;

import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.Expiration;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.dealorder.MovieDealOrderItem;
import com.meituan.android.movie.tradebase.dealorder.indep.MovieDealOrderDeleteBean;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieOrderQuestion;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieTicketEndorsementDesc;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;
import com.meituan.android.movie.tradebase.seatorder.model.MovieRelationOrdersStatus;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderNew;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderWrapper;
import com.meituan.android.movie.tradebase.seatorder.model.NodeResponse;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;
import com.meituan.android.movie.tradebase.seatorder.model.SeatOrderDeleteResultWrapper;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the MovieOrderApi endpoints for seat and deal orders: details, lists, deletion and
 * order-page extras.
 */
public class MovieOrderService extends BaseMovieService<MovieOrderService.MovieOrderApi> {

    public interface MovieOrderApi {

        @DELETE("/order/v5/order/{orderId}.json")
        Observable<SeatOrderDeleteResultWrapper> deleteSeatOrder(@Path("orderId") long orderId);

        /**
         * Integer.MAX_VALUE hours is about 245,000 years, so a cached detail never expires by time
         * in practice. In milliseconds it is about 7.7e15, which still fits in a long.
         */
        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(timeUnit = TimeUnit.HOURS, value = Integer.MAX_VALUE)
        @GET("/queryorder/v1/detail.json")
        Observable<MovieSeatOrderWrapper> getSeatOrderDetail(@QueryMap Map<String, String> queryMap);

        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 3, timeUnit = TimeUnit.MINUTES)
        @GET("ordercenter/allOrders.json?orderSource=calrevex&clientType=android")
        Observable<NodeResponse<List<MovieSeatOrderNew>>> getSeatOrderList(@Query("cate") int category
                , @Query("orderTypes") int orderTypes
                , @Query("pageSize") int pageSize
                , @Header("needAuthorization") boolean needAuthorization);

        @Cache(CachePolicy.PREFER_NETWORK)
        @Expiration(value = 3, timeUnit = TimeUnit.MINUTES)
        @GET("ordercenter/goods/orderList.json")
        Observable<MovieResponseAdapter<ArrayList<MovieDealOrderItem>>> getDealOrderList(@Query("filterStatus") int filter,
                @Query("offset") int offset, @Query("limit") int limit);

        @GET("/order/v6/{order_id}/migrate.json")
        Observable<MovieResponseAdapter<MovieTicketEndorsementDesc>> getEndorsementDesc(@Path("order_id") long orderId);

        @GET("/trade/getRelationOrderStatusDesc.json")
        Observable<MovieRelationOrdersStatus> getMovieRelationOrdersStatus(@Query("seatOrderId") long seatOrderId,
                @Query("userId") long userId);

        /**
         * The form field is lowercase orderid; keep it as written.
         */
        @FormUrlEncoded
        @POST("ordercenter/deleteOrder.json")
        Observable<MovieDealOrderDeleteBean> deleteDealOrder(@Field("orderid") long orderId);

        @GET("/createorder/v1/cscenter/{orderId}/questions.json")
        Observable<MovieOrderQuestion> getOrderQuestion(@Path("orderId") long orderId,
                @Query("sysVer") String sysVer, @Query("count") int count,
                @Query("channelId") int channel, @Query("clientType") String clientType);

        /**
         * The query key is capitalised Token, unlike token elsewhere. Keys are matched exactly.
         */
        @GET("/queryorder/v1/fixSuccessPopup.json")
        Observable<MovieOrderDialogWrapper> getOrderDialog(@Query("orderId") long orderId, @Query("Token") String token);

        /**
         * The argument is named uuid but goes out as the token query value, and
         * fetchRedEnvelopFloat passes a token.
         */
        @GET("/market/share/bonus/float.json")
        Observable<NodeResponse<RedEnvelopFloat>> redEnvelopeFloatQuery(@Query("orderId") long orderId,
                @Query("token") String uuid, @Query("channelId") int channelId);

    }

    @Keep
    public static class MovieOrderList implements Serializable {

        public List<MovieSeatOrderNew> orders;
    }

    public MovieOrderService(IMovieRetrofitFacade movieRetrofitFacade) {
        super(movieRetrofitFacade, MovieOrderApi.class);
    }

    public static MovieOrderService create() {
        return new MovieOrderService(MovieRetrofitFacadeHolder.getFacade());
    }

    public Observable<MovieDealOrderDeleteBean> deleteDealOrder(final long dealOrderId) {
        return getDefaultService().deleteDealOrder(dealOrderId)
                .compose(BaseMovieService.<MovieDealOrderDeleteBean>attachErrorContext(dealOrderId));
    }

    /**
     * The error context carries only the order id, not channelId or clientType.
     */
    public Observable<MovieSeatOrderWrapper> fetchSeatOrderDetail(final long movieOrderId, boolean needCache) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("orderId", String.valueOf(movieOrderId));
        queryMap.put("channelId", String.valueOf(getChannelId()));
        queryMap.put("clientType", getClientType());
        return getService(needCache).getSeatOrderDetail(queryMap)
                .compose(BaseMovieService.<MovieSeatOrderWrapper>attachErrorContext(
                        String.format("orderId: %d", movieOrderId)));
    }

    public Observable<List<MovieDealOrderItem>> fetchDealOrderList(boolean needCache) {
        // offset 0 with a limit of Integer.MAX_VALUE (2147483647) asks for every deal order in one
        // response. No error context is attached on this path.
        return getService(needCache).getDealOrderList(0, 0, Integer.MAX_VALUE)
                .map(BaseMovieService.<List<MovieDealOrderItem>>unwrapData());
    }

    public Observable<List<MovieSeatOrderNew>> fetchSeatOrderList(boolean needCache) {
        // pageSize caps one response at 500 orders, and nothing fetches a second page. true goes
        // out as the needAuthorization header.
        return getService(needCache).getSeatOrderList(10, 1, 500, true)
                .map(new Func1<NodeResponse<List<MovieSeatOrderNew>>, List<MovieSeatOrderNew>>() {
                    @Override
                    public List<MovieSeatOrderNew> call(NodeResponse<List<MovieSeatOrderNew>> willBeUnwrapped) {
                        // Returns data as it is, possibly null; no success check is made.
                        return willBeUnwrapped.data;
                    }
                });
    }

    public Observable<ErrorPair<MovieTicketEndorsementDesc, MovieSeatOrder>> fetchEndorsementWithOrder(
            final MovieSeatOrder movieSeatOrder) {
        // Pairs the description with the order passed in, so the subscriber keeps both. The cache
        // flag is fixed to true.
        return getService(true).getEndorsementDesc(movieSeatOrder.getId())
                .compose(BaseMovieService.<MovieResponseAdapter<MovieTicketEndorsementDesc>>attachErrorContext(movieSeatOrder))
                .map(new Func1<MovieResponseAdapter<MovieTicketEndorsementDesc>, ErrorPair<MovieTicketEndorsementDesc, MovieSeatOrder>>() {
                    @Override
                    public ErrorPair<MovieTicketEndorsementDesc, MovieSeatOrder> call(
                            MovieResponseAdapter<MovieTicketEndorsementDesc> willBeUnwrapped) {
                        return new ErrorPair<>(willBeUnwrapped.getData(), movieSeatOrder);
                    }

                });
    }

    public Observable<String> fetchRelationOrdersStatus(final long orderId) {
        // Sends the current user id along with the order id, and emits only the description text.
        return getService(true).getMovieRelationOrdersStatus(orderId, getUserId())
                .compose(BaseMovieService.<MovieRelationOrdersStatus>attachErrorContext(
                        String.format("orderId: %d", orderId)))
                .map(new Func1<MovieRelationOrdersStatus, String>() {
                    @Override
                    public String call(MovieRelationOrdersStatus movieRelationOrdersStatus) {
                        return movieRelationOrdersStatus.getDesc();
                    }
                });
    }

    public Observable<MovieTicketEndorsementDesc> fetchEndorsementDesc(final long orderId, boolean needCache) {
        return getService(needCache).getEndorsementDesc(orderId)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieTicketEndorsementDesc>>attachErrorContext(
                        String.format("orderId: %d", orderId)))
                .map(BaseMovieService.<MovieTicketEndorsementDesc>unwrapData());
    }

    public Observable<SeatOrderDeleteResultWrapper.SeatOrderDeleteResult> deleteSeatOrder(final long orderId) {
        return getDefaultService().deleteSeatOrder(orderId)
                .compose(BaseMovieService.<SeatOrderDeleteResultWrapper>attachErrorContext(String.format("orderId: %d", orderId)))
                .map(new Func1<SeatOrderDeleteResultWrapper, SeatOrderDeleteResultWrapper.SeatOrderDeleteResult>() {
                    @Override
                    public SeatOrderDeleteResultWrapper.SeatOrderDeleteResult call(
                            SeatOrderDeleteResultWrapper seatOrderDeleteResultWrapper) {
                        return seatOrderDeleteResultWrapper.getData();
                    }
                });
    }

    public Observable<MovieOrderQuestion> fetchOrderQuestion(final long orderId, final int count, boolean needCache) {
        // Build.VERSION.RELEASE is the user-visible version string, e.g. "13". It is sent as
        // sysVer and also logged in the error context.
        String systemVersion = Build.VERSION.RELEASE;
        return getService(needCache).getOrderQuestion(orderId, systemVersion, count, getChannelId(), getClientType())
                .compose(BaseMovieService.<MovieOrderQuestion>attachErrorContext(
                        String.format("orderId: %d count: %d systemVersion: %s", orderId, count, systemVersion)));
    }

    public Observable<MovieOrderDialogWrapper> fetchOrderDialog(final long orderId, String token){
        return getDefaultService().getOrderDialog(orderId, token)
                .compose(BaseMovieService.<MovieOrderDialogWrapper>attachErrorContext(
                        String.format("orderId: %d", orderId)));
    }

    /**
     * channelId and token come from the caller, not from getChannelId or getToken as in the other
     * calls.
     */
    public Observable<NodeResponse<RedEnvelopFloat>> fetchRedEnvelopFloat(final long orderId, final String token,
            final int channelId) {
        return getDefaultService().redEnvelopeFloatQuery(orderId, token, channelId)
                .compose(BaseMovieService.<NodeResponse<RedEnvelopFloat>>attachErrorContext(
                        String.format("orderId: %d", orderId)));

    }

}
