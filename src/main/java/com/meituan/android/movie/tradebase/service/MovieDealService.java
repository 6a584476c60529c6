package com.meituan.android.movie.tradebase.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.deal.DealOrderInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealList;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderSubmitResult;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.model.MovieDealOrderRelease;
import com.meituan.android.movie.tradebase.model.MovieMmcsResponse;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieExhibitionsBean;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;
import com.meituan.android.movie.tradebase.payresult.deal.model.MovieDealPayStatus;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Wraps the MovieDealsListApi endpoints for deals, deal orders and pre-orders. Values read outside
 * getFingerprint are taken when the method is called. Values read inside its flatMap are taken
 * when the fingerprint arrives.
 */
public class MovieDealService extends BaseMovieService<MovieDealService.MovieDealsListApi> {

    /**
     * Query and field maps go out with their keys as written, so spellings such as userid and
     * userId, or channel and channelId, must stay distinct.
     */
    public interface MovieDealsListApi {

        @Cache(CachePolicy.PREFER_CACHE)
        @GET("/goods/queryDealList.json")
        Observable<MovieResponseAdapter<MovieDealList>> getDealList(
                @QueryMap Map<String, String> map);

        @GET("/goods/queryDealById.json")
        Observable<MovieResponseAdapter<MovieDealDetail>> getDealDetailInfo(
                @QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("/trade/submitSellOrder.json")
        Observable<MovieDealOrderSubmitResult> submitDealOrder(@FieldMap Map<String, String> map,
                @QueryMap Map<String, String> params);

        @GET("/operation/exhibitions.json")
        Observable<MovieExhibitionsBean> getExhibitionsnList(@QueryMap Map<String, String> map);

        @Cache(value = CachePolicy.IGNORE_CACHE)
        @GET("/gprice/goodsPrice.json")
        Observable<MovieMmcsResponse<MovieDealPreOrder>> getDealBuyGoodsPrice(@QueryMap Map<String, String> data);

        @FormUrlEncoded
        @POST("/gprice/preOrder.json")
        Observable<MovieMmcsResponse<MovieDealPreOrder>> getDealPreOrder(@FieldMap Map<String, String> data,
                @QueryMap Map<String, String> queryMap);

        @FormUrlEncoded
        @POST("/goods/trade/order/{disOrderId}/pay/request.json")
        Observable<MovieDealOrderSubmitResult> requestPay(@Path("disOrderId") long disOrderId,
                @FieldMap Map<String, String> data);

        /**
         * Both overloads hit the same path. Java picks one by the type of the second argument: a
         * long sends orderId, and a String sends orderIds.
         */
        @GET("/ordercenter/release.json")
        Observable<MovieDealOrderRelease> releaseDealOrder(@Query("userId") long userId, @Query("orderId") long orderId,
                @Query("token") String token);

        @GET("/ordercenter/release.json")
        Observable<MovieDealOrderRelease> releaseDealOrder(@Query("userId") long userId,
                @Query("orderIds") String orderIds, @Query("token") String token);

        @Cache(CachePolicy.PREFER_NETWORK)
        @GET("/goods/trade/order/{orderId}.json")
        Observable<MovieResponseAdapter<MovieDealOrderPageInfo>> getDealOrderDetail(
                @Path("orderId") long orderId);

        @GET("/goods/trade/order/{orderId}/pay/result.json")
        Observable<MovieResponseAdapter<MovieDealPayStatus>> getDealPayStatusInfo(@Path("orderId") long orderId);

        @GET("/mallpro/v2/movie/{movieId}/deals.json")
        Observable<MovieCartoonListBean> getCartoonList(@Path("movieId") long movieId,
                @QueryMap Map<String, String> map);
    }

    public MovieDealService(IMovieRetrofitFacade movieRetrofitFacade) {
        super(movieRetrofitFacade, MovieDealsListApi.class);
    }

    public static MovieDealService create() {
        return new MovieDealService(MovieRetrofitFacadeHolder.getFacade());
    }

    /**
     * Adds show, seat, location and movie-order details to the base deal-list parameters. Unlike
     * doGetDealList, this path strips empty values before sending.
     */
    public Observable<MovieDealList> getDealListForPayment(long cinemaId, long showTime, int seatCount,
            long movieId, double lng, double lat, long movieOrderId, double moviePayPrice,
            int dealListType, boolean needCache) {
        Map<String, String> queryMap = buildDealListParams(cinemaId, dealListType);
        queryMap.put("showTime", String.valueOf(showTime));
        queryMap.put("seatNum", String.valueOf(seatCount));
        queryMap.put("relateMovieId", String.valueOf(movieId));
        // String.valueOf on a double gives Java's default text. For example, 116.39 becomes
        // "116.39", 0.0001 becomes "1.0E-4", and an unset 0.0 becomes "0.0".
        queryMap.put("lng", String.valueOf(lng));
        queryMap.put("lat", String.valueOf(lat));
        queryMap.put("movieOrderId", String.valueOf(movieOrderId));
        queryMap.put("moviePayPrice", String.valueOf(moviePayPrice));
        // buildDealListParams already set channelId, so this put replaces it with the same value.
        queryMap.put("channelId", String.valueOf(getChannelId()));
        // Runs after every put so that it sees all the entries added above.
        removeEmptyValues(queryMap);
        return getService(needCache).getDealList(queryMap)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieDealList>>attachErrorContext(queryMap))
                .map(BaseMovieService.<MovieDealList>unwrapData());
    }

    public Observable<MovieDealList> getDealListDefault(long cinemaId, boolean needCache) {
        // 11 and 12 go out as the "channel" query value. getDealListDefault and getDeals differ
        // only in that value and in how they shape the result.
        return doGetDealList(cinemaId, 11, needCache);
    }

    public Observable<List<MovieDeal>> getDeals(long cinemaId, boolean needCache) {
        return doGetDealList(cinemaId, 12, needCache).map(
                new Func1<MovieDealList, List<MovieDeal>>() {
                    @Override
                    public List<MovieDeal> call(MovieDealList movieDealList) {
                        // Copies the list-level stid onto each deal so that it survives once only
                        // the list is returned. A null dealList throws inside map, and RxJava
                        // delivers that as onError.
                        for (MovieDeal deal : movieDealList.dealList) {
                            deal.stid = movieDealList.stid;
                        }
                        return movieDealList.dealList;
                    }
                }
        );
    }

    /**
     * The pay request is built only after getFingerprint emits. flatMap sends one request per
     * emitted fingerprint, and none if it completes empty.
     */
    public Observable<MovieDealOrderSubmitResult> requestDealPay(final long dealOrderId) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieDealOrderSubmitResult>>() {
            @Override
            public Observable<MovieDealOrderSubmitResult> call(String fingerprint) {
                Map<String, String> data = new TreeMap<>();
                data.put("fingerprint", fingerprint);
                return getDefaultService().requestPay(dealOrderId, data)
                        .compose(BaseMovieService.<MovieDealOrderSubmitResult>attachErrorContext(
                                String.format("disOrderId:%d", dealOrderId)));
            }
        });
    }

    public Observable<MovieDealOrderSubmitResult> submitDealOrder(final DealOrderInfo dealOrderInfo) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieDealOrderSubmitResult>>() {
            @Override
            public Observable<MovieDealOrderSubmitResult> call(String fingerprint) {
                Map<String, String> params = new TreeMap<>();
                params.put("userPhone", dealOrderInfo.contactPhone);
                // Gson serialises the coupon list into a single form field. A null couponParams is
                // written as the text "null".
                params.put("dealList", new Gson().toJson(dealOrderInfo.couponParams));
                params.put("cinemaId", String.valueOf(dealOrderInfo.dealId));
                params.put("payMoney", dealOrderInfo.remark);
                params.put("useDiscountCard", String.valueOf(dealOrderInfo.useCoupon));
                params.put("fingerprint", fingerprint);
                // goodsVouchers is left out entirely when there are no coupons, rather than sent
                // as "null".
                if (dealOrderInfo.coupons != null) {
                    params.put("goodsVouchers", new Gson().toJson(dealOrderInfo.coupons));
                }
                // channelId travels in the query string, while the other fields go in the form
                // body.
                Map<String, String> dealExParams = new HashMap<>();
                dealExParams.put("channelId", String.valueOf(getChannelId()));
                return getDefaultService().submitDealOrder(params, dealExParams)
                        .compose(BaseMovieService.<MovieDealOrderSubmitResult>attachErrorContext(params));
            }
        });
    }

    public Observable<MovieDealOrderRelease> releaseOrder(long orderId) {
        return getDefaultService().releaseDealOrder(getUserId(), orderId, getToken())
                .compose(BaseMovieService.<MovieDealOrderRelease>attachErrorContext(String.format("orderId:%d", orderId)));
    }

    public Observable<MovieExhibitionsBean.DataBean> getExhibitionData(long orderId) {
        Map<String, String> data = new TreeMap<>();
        data.put("positionId", String.valueOf(2));
        data.put("channelId", String.valueOf(getChannelId()));
        data.put("userIdentity", getUuid());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", String.valueOf(orderId));
        paramMap.put("channelId", String.valueOf(getChannelId()));
        paramMap.put("token", getToken());
        // params holds a nested JSON object, e.g. {"orderId":"42","channelId":"3","token":"…"}.
        // paramMap is a HashMap, so the key order inside that JSON is not fixed.
        data.put("params", new Gson().toJson(paramMap));
        return getDefaultService().getExhibitionsnList(data)
                .compose(BaseMovieService.<MovieExhibitionsBean>attachErrorContext(data))
                .map(new Func1<MovieExhibitionsBean, MovieExhibitionsBean.DataBean>() {
                    @Override
                    public MovieExhibitionsBean.DataBean call(final MovieExhibitionsBean exhibitionsBean) {
                        // Emits null when the response has no data. RxJava 1 passes null items
                        // through, so subscribers must check for it.
                        MovieExhibitionsBean.DataBean dataBean = exhibitionsBean.data;
                        if (dataBean != null && dataBean != null) {
                            return dataBean;
                        }
                        return null;
                    }
                });
    }

    public Observable<MovieDealOrderPageInfo> fetchDealOrderDetail(final long orderId, boolean isCache) {
        return getService(isCache).getDealOrderDetail(orderId)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieDealOrderPageInfo>>attachErrorContext(
                        String.format("orderId: %d", orderId)
                ))
                .map(BaseMovieService.<MovieDealOrderPageInfo>unwrapData());
    }

    public Observable<MovieDealPayStatus> fetchDealPayStatus(final long orderId) {
        // The cache flag is fixed to true here instead of coming from the caller.
        return getService(true).getDealPayStatusInfo(orderId)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieDealPayStatus>>attachErrorContext(
                        String.format("orderId: %d", orderId)
                ))
                .map(BaseMovieService.<MovieDealPayStatus>unwrapData());
    }

    /**
     * Shared by getDealListDefault and getDeals. Unlike getDealListForPayment, empty values are
     * not stripped here.
     */
    public final Observable<MovieDealList> doGetDealList(long cinemaId, int dealListType, boolean needCache) {
        Map<String, String> queryMap = buildDealListParams(cinemaId, dealListType);
        return getService(needCache).getDealList(queryMap)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieDealList>>attachErrorContext(queryMap))
                .map(BaseMovieService.<MovieDealList>unwrapData());
    }

    /**
     * Returns a new mutable HashMap on each call, so callers may add keys to it.
     */
    @NonNull
    public Map<String, String> buildDealListParams(long cinemaId, int dealListType) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("cinemaId", String.valueOf(cinemaId));
        queryMap.put("channel", String.valueOf(dealListType));
        queryMap.put("version_name", getVersionName());
        queryMap.put("channelId", String.valueOf(getChannelId()));
        // A user id of -1 leaves the userid key out instead of sending "-1".
        if (getUserId() != -1) {
            queryMap.put("userid", String.valueOf(getUserId()));
        }
        return queryMap;
    }

    public Observable<MovieDealDetail> fetchDealDetail(long dealId, long cinemaId, boolean needCache) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("dealId", String.valueOf(dealId));
        queryMap.put("cinemaId", String.valueOf(cinemaId));
        queryMap.put("lng", String.valueOf(getLongitude()));
        queryMap.put("lat", String.valueOf(getLatitude()));
        // Sent even when getUserId returns -1, unlike buildDealListParams, which drops it.
        queryMap.put("userId", String.valueOf(getUserId()));
        queryMap.put("channelId", String.valueOf(getChannelId()));
        return getService(needCache).getDealDetailInfo(queryMap)
                .compose(BaseMovieService.<MovieResponseAdapter<MovieDealDetail>>attachErrorContext(queryMap))
                .map(BaseMovieService.<MovieDealDetail>unwrapData());
    }

    /**
     * Same as preOrderDealWithLocation, using the location read at call time.
     */
    public Observable<MovieMmcsResponse<MovieDealPreOrder>> preOrderDeal(MovieDeal deal, final long cinemaId,
            final int quantity) {
        return preOrderDealWithLocation(deal, cinemaId, quantity, getLatitude(), getLongitude());
    }

    /**
     * Returns the raw MovieMmcsResponse instead of unwrapped data. An unsuccessful response is
     * turned into an error below.
     */
    public Observable<MovieMmcsResponse<MovieDealPreOrder>> preOrderDealWithLocation(final MovieDeal deal,
            final long cinemaId,
            final int quantity, final double lat, final double lng) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieMmcsResponse<MovieDealPreOrder>>>() {
            @Override
            public Observable<MovieMmcsResponse<MovieDealPreOrder>> call(final String fingerprint) {
                Map<String, String> formParam = new TreeMap<>();
                formParam.put("dealId", String.valueOf(deal.dealId));
                formParam.put("quantity", String.valueOf(quantity));
                formParam.put("promotionId", String.valueOf(deal.promotionId));
                formParam.put("category", String.valueOf(deal.category));
                formParam.put("price", String.valueOf(deal.price));
                formParam.put("discountCardPromotionId", String.valueOf(deal.discountCardPromotionId));
                formParam.put("cinemaId", String.valueOf(cinemaId));
                // TextUtils.isEmpty is true for both null and "", so a deal with no tag sends
                // "false".
                formParam.put("withDiscountCard", String.valueOf(!TextUtils.isEmpty(deal.discountCardTag)));
                formParam.put("fingerprint", fingerprint);
                Map<String, String> queryMap = new TreeMap<>();
                queryMap.put("cityId", String.valueOf(getCityId()));
                queryMap.put("lat", String.valueOf(lat));
                queryMap.put("lng", String.valueOf(lng));
                queryMap.put("token", getToken());
                queryMap.put("clientType", getClientType());
                queryMap.put("channelId", String.valueOf(getChannelId()));
                // This merged copy is used only for error context. Form values are added last, so
                // they would win on a shared key, but the two maps have no key in common.
                Map<String, String> allParams = new HashMap<>();
                allParams.putAll(queryMap);
                allParams.putAll(formParam);
                return getDefaultService().getDealPreOrder(formParam, queryMap)
                        .doOnNext(new Action1<MovieMmcsResponse<MovieDealPreOrder>>() {
                            @Override
                            public void call(MovieMmcsResponse<MovieDealPreOrder> response) {
                                if (!response.isSuccessful()) {
                                    throw new ApiException(
                                            response.errorMessage,
                                            response.resultCode
                                    );
                                }
                            }
                        })
                        .compose(BaseMovieService.<MovieMmcsResponse<MovieDealPreOrder>>attachErrorContext(allParams));
            }
        });
    }

    /**
     * Re-prices an existing pre-order with a new quantity or discount choice. Deal values come
     * from preOrder, and location is read when the fingerprint arrives.
     */
    public Observable<MovieDealPreOrder> recalculatePreOrder(final MovieDealPreOrder preOrder, final long cinemaId,
            final int quantity, final boolean useDiscount) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieDealPreOrder>>() {
            @Override
            public Observable<MovieDealPreOrder> call(final String fingerprint) {
                Map<String, String> formParam = new TreeMap<>();
                formParam.put("dealId", String.valueOf(preOrder.getDealId()));
                formParam.put("quantity", String.valueOf(quantity));
                formParam.put("promotionId", String.valueOf(preOrder.getPromotionId()));
                formParam.put("category", String.valueOf(preOrder.getCategory()));
                // getDealOriginPrice is put without String.valueOf, so a null price stays null
                // here. fetchBuyGoodsPrice turns the same null into "null".
                formParam.put("price", preOrder.getDealOriginPrice());
                // The discount comes from the caller's choice, not from the deal's discount tag as
                // in preOrderDealWithLocation.
                formParam.put("withDiscountCard", String.valueOf(useDiscount));
                formParam.put("discountCardPromotionId", String.valueOf(preOrder.getDiscountCardPromotionId()));
                formParam.put("cinemaId", String.valueOf(cinemaId));
                formParam.put("fingerprint", fingerprint);
                Map<String, String> queryMap = new TreeMap<>();
                queryMap.put("channelId", String.valueOf(getChannelId()));
                queryMap.put("token", getToken());
                queryMap.put("cityId", String.valueOf(getCityId()));
                queryMap.put("lat", String.valueOf(getLatitude()));
                queryMap.put("lng", String.valueOf(getLongitude()));
                queryMap.put("clientType", getClientType());
                // Error context here holds only the form fields, and no isSuccessful check runs
                // before unwrapData.
                return getDefaultService().getDealPreOrder(formParam, queryMap)
                        .compose(BaseMovieService.<MovieMmcsResponse<MovieDealPreOrder>>attachErrorContext(formParam))
                        .map(BaseMovieService.<MovieDealPreOrder>unwrapData());
            }
        });
    }

    /**
     * preOrder is dereferenced when this method is called. A null preOrder therefore throws
     * NullPointerException straight to the caller, not through onError.
     */
    public Observable<MovieDealPreOrder> fetchBuyGoodsPrice(@NonNull final DealOrderInfo dealOrderInfo) {
        final MovieDealPreOrder preOrder = dealOrderInfo.preOrder;
        Map<String, String> params = new TreeMap<>();
        params.put("dealId", String.valueOf(preOrder.getDealId()));
        params.put("quantity", String.valueOf(dealOrderInfo.quantity));
        params.put("promotionId", String.valueOf(preOrder.getPromotionId()));
        params.put("price", String.valueOf(preOrder.getDealOriginPrice()));
        params.put("discountCardPromotionId", String.valueOf(preOrder.getDiscountCardPromotionId()));
        params.put("exceedDiscountCardPromotionId", String.valueOf(preOrder.getExceedDiscountCardPromotionId()));
        params.put("channelId", String.valueOf((getChannelId())));
        params.put("cinemaId", String.valueOf(dealOrderInfo.dealId));
        params.put("userid", String.valueOf(getUserId()));
        params.put("withDiscountCard", String.valueOf(dealOrderInfo.useCoupon));
        params.put("needRecommend", String.valueOf(dealOrderInfo.autoSelect));
        if (dealOrderInfo.coupons != null) {
            // voucherList is omitted when coupons is null. The same list goes out as goodsVouchers
            // in submitDealOrder.
            params.put("voucherList", new Gson().toJson(dealOrderInfo.coupons));
        }
        return getDefaultService().getDealBuyGoodsPrice(params)
                .compose(BaseMovieService.<MovieMmcsResponse<MovieDealPreOrder>>attachErrorContext(dealOrderInfo))
                .map(BaseMovieService.<MovieDealPreOrder>unwrapData());
    }

    /**
     * movieDealOrderIds goes out unchanged as the orderIds query value, so any joining of several
     * ids is up to the caller.
     */
    public Observable<MovieDealOrderRelease> releaseOrders(String movieDealOrderIds) {
        return getDefaultService().releaseDealOrder(getUserId(), movieDealOrderIds, getToken())
                .compose(BaseMovieService.<MovieDealOrderRelease>attachErrorContext(String.format("orderIds:%s", movieDealOrderIds)));
    }

    /**
     * movieId is sent twice: once in the path and once as a query value.
     */
    public Observable<MovieCartoonListBean> fetchCartoonList(final long movieId, final String entry) {
        Map<String, String> queryMap = new TreeMap<>();
        queryMap.put("movieId", String.valueOf(movieId));
        queryMap.put("entry", entry);
        return getDefaultService().getCartoonList(movieId, queryMap)
                .compose(BaseMovieService.<MovieCartoonListBean>attachErrorContext(queryMap));
    }

}
