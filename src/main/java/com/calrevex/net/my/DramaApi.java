package com.calrevex.net.my;

import com.calbefen.model.show.DramaListFeed;
import com.calbefen.model.show.MYAnnounceResponse;
import com.calbefen.model.pay.MYPrePayInfoResponse;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.model.ConstantWrapper;
import com.calrevex.model.MYFavor;
import com.calrevex.model.MYShowOrderResponse;
import com.calrevex.model.NewFavorBatchRequest;
import com.calrevex.model.YPSearchMoreResponse;
import com.calrevex.model.YPShowVenuesResponse;
import com.calrevex.model.drama.AdviceWrapper;
import com.calrevex.model.drama.MYVenue;
import com.calrevex.model.drama.OrderCancelWrapper;
import com.calrevex.model.json.MYDynamicNode;
import com.calrevex.model.json.MYMovieWrapper;
import com.calrevex.model.json.MovieAttentionWrapper;
import com.calrevex.net.my.model.Result;
import com.calbefen.model.DrareVelAdResponse;
import com.meituan.android.movie.cache.Cache;
import com.meituan.android.movie.cache.CachePolicy;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * One interface is built against several base URLs (see DramaApiProvider), so each path only
 * resolves against the base URL its instance was built with.
 */
public interface DramaApi {

    /**
     * Paging goes in semicolon matrix parameters inside the path. pageNo and pageSize are strings
     * here but ints in rxSearchDramaList.
     */
    @GET("performances/{typePid};st=0;p={pageNo};s={pageSize}")
    @Cache(CachePolicy.PREFER_CACHE)
    Observable<DramaListFeed> rxDramaList(
            @Path("typePid") String typePid,
            @Path("pageNo") String pageNo,
            @Path("pageSize") String pageSize
    );

    /**
     * typePid is fixed to 0. The search key is placed into the path, so it is path-encoded rather
     * than query-encoded.
     */
    @GET("performances/0;k={key};st=0;p={pageNo};s={pageSize}")
    @Cache(CachePolicy.PREFER_CACHE)
    Observable<DramaListFeed> rxSearchDramaList(
            @Path("key") String key,
            @Path("pageNo") int pageNo,
            @Path("pageSize") int pageSize
    );

    /**
     * Only the list, search-list, city and menu calls prefer the cache; every other call here is
     * marked to ignore it.
     */
    @GET("dianying/cities.json")
    @Cache(CachePolicy.PREFER_CACHE)
    Observable<MYCityResponse> rxGetCityList();

    @GET("api/position/detail/")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<DrareVelAdResponse> rxAD(@QueryMap Map<String, String> parasmMap);

    //推荐场馆
    @GET("hotShop/hotShopList")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<YPShowVenuesResponse> rxCreateHotVenues(@Query("performanceNumber") int performanceNumber,
                                                       @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    @GET("gwapp/api/ajax/notice/{type}.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MYAnnounceResponse> rxGetAnnounce(@Path("type") int type);

    //支付
    @POST("prePay/{orderId}?")
    @FormUrlEncoded
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MYPrePayInfoResponse> rxPrePay(
            @Path("orderId") String orderId,
            @FieldMap Map<String, String> parasmMap
    );

    @GET("mixedorders")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MYShowOrderResponse> rxShowOrderList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("token") String token
    );

    /**
     * POST with no body: token and reason code are sent as query parameters.
     */
    @POST("order/cancel/{orderId}")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<OrderCancelWrapper> rxCreateOrderCancel(
            @Path("orderId") String orderId,
            @Query("token") String token,
            @Query("cancelReasonCode") String cancelReasonCode
    );

    @GET("gwapp/api/search/integrated/list.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<YPSearchMoreResponse> rxCreateSearch(
            @QueryMap Map<String, String> queryParams
    );

    /**
     * Parameters are split: queryParams go in the URL and formParams in the form-encoded body.
     */
    @POST("gwapp/api/v1/advices")
    @FormUrlEncoded
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<AdviceWrapper> rxCreateMoreAdvice(
            @QueryMap Map<String, String> queryParams,
            @FieldMap Map<String, String> formParams
    );

    @GET("mmdb/movie/v5/list/hot.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MYMovieWrapper> rxHotMovie(@Query("limit") int limit);

    @GET("mmdb/movie/v1/list/wish/order/coming.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MYMovieWrapper> rxExpectMovie(@Query("limit") int limit);

    @POST("newFavor/cancelFavorBatch")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<Result<Boolean>> rxCreateCancelFavors(
            @Body NewFavorBatchRequest request
    );

    /**
     * Same endpoint as rxCreateGetMYVenueFavors; favorType decides which list shape the caller
     * should expect. A null Integer is left out of the query.
     */
    @GET("newFavor/favors")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<Result<List<MYFavor>>> rxCreateGetMYFavors(
            @Query("favorType") Integer favorType,
            @Query("pageNo") Integer pageNo,
            @Query("pageSize") Integer pageSize
    );


    @GET("newFavor/favors")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<Result<List<MYVenue>>> rxCreateGetMYVenueFavors(
            @Query("favorType") Integer favorType,
            @Query("pageNo") Integer pageNo,
            @Query("pageSize") Integer pageSize
    );

    @GET("gwapp/api/appConstant/list.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<ConstantWrapper> rxGetAppContant();

    @GET("mmdb/v1/wish/mine.json")
    @Cache(CachePolicy.IGNORE_CACHE)
    Observable<MovieAttentionWrapper> rxGetMovieFollow(
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    @GET("gwapp/api/appMenu/list.json")
    @Cache(CachePolicy.PREFER_CACHE)
    Observable<MYDynamicNode> rxGetCenterMenu();
}
