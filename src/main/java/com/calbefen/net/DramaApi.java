package com.calbefen.net;

import com.calbefen.model.AddAddressWrapper;
import com.calbefen.model.MYAllRegionResponse;
import com.calbefen.model.DrareVelAdResponse;
import com.calbefen.model.pay.MYCoupon;
import com.calbefen.model.pay.MYCouponCodeRequest;
import com.calbefen.model.pay.MYCouponListWrapper;
import com.calbefen.model.pay.MYPointCardRequest;
import com.calbefen.model.pay.MYPointCardWrapper;
import com.calbefen.model.pay.MYPrePayInfoResponse;
import com.calbefen.model.pay.OrderCancelWrapper;
import com.calbefen.model.pay.OrderDetailWrapper;
import com.calbefen.model.show.CheckRealNameWrapper;
import com.calbefen.model.show.DeleteAdressWrapper;
import com.calbefen.model.show.DramaDetailWrapper;
import com.calbefen.model.show.DramaListFeed;
import com.calbefen.model.show.DramaQuestion;
import com.calbefen.model.show.DramaTypeListFeed;
import com.calbefen.model.show.MRegisterStockOutRequest;
import com.calbefen.model.show.MStockOutWrapper;
import com.calbefen.model.show.MYAddRealNameWrapper;
import com.calbefen.model.show.MYAnnounceResponse;
import com.calbefen.model.show.MYNewFavorVO;
import com.calbefen.model.show.MYQueryAndBindResponse;
import com.calbefen.model.show.MYRealNameLimitWrapper;
import com.calbefen.model.show.MYRealNameUserCheckRequest;
import com.calbefen.model.show.MYRealNameUserWrapper;
import com.calbefen.model.show.MYShowFetchTicketMethodResponse;
import com.calbefen.model.show.MYShowOrderWrapper;
import com.calbefen.model.show.MYShowSeatsLockResponse;
import com.calbefen.model.show.MYUnSeatPriceListResponse;
import com.calbefen.model.show.MYUnSeatSalesPlanChannelResponse;
import com.calbefen.model.show.MYUnSeatSalesPlanPriceListResponse;
import com.calbefen.model.show.NewFavorRequest;
import com.calbefen.model.show.NewFavorResponse;
import com.calbefen.model.show.SaleRemindRequest;
import com.calbefen.model.show.SaleRemindWrapper;
import com.calbefen.model.show.ValidateQuestionRequest;
import com.calbefen.model.show.YPShowAddressResponse;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowSeatsLockRecordWrapper;
import com.calbefen.model.show.YPShowSeatsWrapper;
import com.calbefen.model.show.YPShowUnSeatListResponse;
import com.calbefen.model.show.YPShowsAreasResponse;
import com.calbefen.model.theatre.TheatreDetailFeed;
import com.calbefen.model.theatre.VenueDramaWrapper;
import com.calbefen.net.model.Result;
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

import java.util.Map;

import rx.Observable;

public interface DramaApi {
// ==== Home list ====

    // 演出类型导航
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("performance/navigation")
    Observable<DramaTypeListFeed> rxDramaType();

    /**
     * @param id       演出种类id
     * @param pageNo   pageNo
     * @param pageSize pageSize
     * @return DramaListFeed
     * @description 演出列表Feed
     */
    @Cache(CachePolicy.PREFER_CACHE)
    @GET("performances/{typePid};st=0;p={pageNo};s={pageSize}")
    Observable<DramaListFeed> rxDramaList(@Path("typePid") String id, @Path("pageNo") String pageNo, @Path("pageSize") String pageSize);

    /**
     * Same as rxDramaList plus a ";sd=" segment holding startDate exactly as the caller formats
     * it. st is fixed at 0. Example: id "1", pageNo "2", pageSize "10" gives
     * "performances/1;st=0;p=2;s=10;sd=" followed by startDate. Paging values are Strings, so the
     * caller decides their format.
     */
    @Cache(CachePolicy.PREFER_CACHE)
    @GET("performances/{typePid};st=0;p={pageNo};s={pageSize};sd={startDate}")
    Observable<DramaListFeed> rxDramaListWithDate(@Path("typePid") String id, @Path("pageNo") String pageNo, @Path("pageSize") String pageSize, @Path("startDate") String startDate);

// ==== Detail ====

    //演出详情
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("performance/{dramaid};detail=1")
    Observable<DramaDetailWrapper> rxDramaDetail(@Path("dramaid") String id);

    //提醒开售
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("messagepush/save")
    Observable<SaleRemindWrapper> rxSaleRemind(@Query("token") String token, @Body SaleRemindRequest messageParam);


// ==== Order commit ====

    //获取实名制信息
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("realName/getRealNameLimit")
    Observable<MYRealNameLimitWrapper> rxCreateMYRealNameLimit(@Query("token") String token, @Query("performanceId") String performanceId, @Query("tpId") String ticketProviderId);

    //无座详情(价格区域)
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("v2/show/{showId}/tickets")
    Observable<MYUnSeatPriceListResponse> rxPriceList(@Path("showId") String showId);

    //缺货登记
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("stockout/register")
    Observable<MStockOutWrapper> rxStockOut(@Query("token") String token, @Body MRegisterStockOutRequest mStockoutParam);

    // 检查问题答案接口
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("question/validateQuestion")
    Observable<Result<Boolean>> rxCreateValidateQuestion(@Body ValidateQuestionRequest validateQuestionRequest);

    //验证实名制
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("realName/checkCanTicket/v2")
    Observable<CheckRealNameWrapper> rxCheckRealName(@Body MYRealNameUserCheckRequest myRealNameUserCheckRequest);

    // 保存实名制
    @Cache(CachePolicy.IGNORE_CACHE)
    @FormUrlEncoded
    @POST("realName/saveRealNameUser?")
    Observable<MYAddRealNameWrapper> rxAddRealName(@FieldMap Map<String, String> params);

    //有座详情(选区列表)
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("show/{showId}/areas")
    Observable<YPShowsAreasResponse> rxAreaList(@Path("showId") String showId);

    //查询所有实名制用户
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("realName/allRealNameUserList")
    Observable<MYRealNameUserWrapper> rxCreateMYRealNameList(@Query("token") String token);

    //选座
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("area/{areaId}/seats")
    Observable<YPShowSeatsWrapper> rxSeatList(@Path("areaId") int areaId);

    //限购查询
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("performance/orderlimit/query")
    Observable<YPShowLimitResponse> rxQueryLimit(@Query("performanceId") String id);

    //新版演出选场
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("v2/performance/{pid}/shows/{showSeatType}")
    Observable<YPShowUnSeatListResponse> rxShowList(@Path("pid") String id, @Path("showSeatType") int showSeatType);

    //无座场次（选价格）
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("performance/show/{sId}/ticket/{tId}/salesplans/withoutFilter")
    Observable<MYUnSeatSalesPlanPriceListResponse> rxSalePlan(@Path("sId") String showId, @Path("tId") String priceId);

    //查询锁座记录
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("userSeatRecord/query")
    Observable<YPShowSeatsLockRecordWrapper> rxSeatsRecordQuery();

    //锁座
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("userSeatRecord/insert?")
    Observable<MYShowSeatsLockResponse> rxSeatLockInsert(@Body MYShowSeatsLockResponse.MYShowSeatsLockRequest mSeatLockParam);

    //有库存的票务渠道
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("hasStockTpList")
    Observable<MYUnSeatSalesPlanChannelResponse> rxChannel(@Query("performanceId") String performanceId, @Query("errTip") String errTip);


    //取票方式
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("performance/show/salesplan/{spId}/fetchTicketMethods")
    Observable<MYShowFetchTicketMethodResponse> rxFetchTicketMethod(@Path("spId") String spId);

// ==== Order submit ====

    // 下单接口
    @Cache(CachePolicy.IGNORE_CACHE)
    @FormUrlEncoded
    @POST("order?")
    Observable<MYShowOrderWrapper> rxCreateShowOrder(@FieldMap Map<String, String> params);

    // 预支付信息接口
    @Cache(CachePolicy.IGNORE_CACHE)
    @FormUrlEncoded
    @POST("prePay/{orderId}?")
    Observable<MYPrePayInfoResponse> rxPrePay(@Path("orderId") String orderId, @FieldMap Map<String, String> map);


    //获取所有地址
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("address/allAddressList")
    Observable<YPShowAddressResponse> rxAddressList(@Query("token") String token);

    //保存地址
    @Cache(CachePolicy.IGNORE_CACHE)
    @FormUrlEncoded
    @POST("address/saveAddress")
    Observable<AddAddressWrapper> rxCreateAddress(@FieldMap Map<String, String> createAddressMap);

    //删除地址
    @Cache(CachePolicy.IGNORE_CACHE)
    @FormUrlEncoded
    @POST("address/deleteAddress")
    Observable<DeleteAdressWrapper> rxDeleteAddress(@FieldMap Map<String, String> deleteAddressMap);

    /**
     * Takes only the token and ignores the cache, so the full region list is requested again on
     * every call.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("region/allRegion")
    Observable<MYAllRegionResponse> rxAllRegion(@Query("token") String token);

    // 获取指定公告
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("gwapp/api/ajax/notice/{type}.json")
    Observable<MYAnnounceResponse> rxGetAnnounce(@Path("type") int type);

    /**
     * orderId goes into the path and the token into the query string, so an empty orderId yields
     * "order/detail/".
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("order/detail/{orderId}")
    Observable<OrderDetailWrapper> rxCreateOrderDetail(@Path("orderId") String orderId, @Query("token") String token);

    /**
     * Point cards for the token's user. The list is not cached, so a card bound through
     * rxQueryBindCard shows up on the next call.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("pointcard/list")
    Observable<MYPointCardWrapper> rxCreateMYPointCardList(@Query("token") String token);

    /**
     * Every parameter is a String, including the order amount and the paging values. They are sent
     * exactly as the caller formats them, and no numeric check happens here.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("coupon/list")
    Observable<MYCouponListWrapper> rxCreateCouponList(@Query("token") String mToken,
                                                       @Query("performanceId") String performanceId,
                                                       @Query("categoryId") String categoryId,
                                                       @Query("tpId") String tpId,
                                                       @Query("source") String source,
                                                       @Query("orderAmount") String mOrderAmount,
                                                       @Query("pageSize") String pageSize,
                                                       @Query("pageNo") String pageNo);

    /**
     * Body-only POST with no token parameter. The reply is wrapped in Result<MYCoupon> rather than
     * a dedicated wrapper type.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("couponCode/verify")
    Observable<Result<MYCoupon>> rxCreateVerifyCouponCode(@Body MYCouponCodeRequest myCouponCodeRequest);

    /**
     * Body-only POST, unlike pointcard/list, which takes the token as a query parameter.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("pointcard/queryAndBind")
    Observable<MYQueryAndBindResponse> rxQueryBindCard(@Body MYPointCardRequest myPointCardRequest);

    // 订单取消
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("order/cancel/{orderId}")
    Observable<OrderCancelWrapper> rxCreateOrderCancel(@Path("orderId") String orderId, @Query("token") String token, @Query("cancelReasonCode") String cancelReasonCode);

    /**
     * count is a primitive int, so it is always sent, even when 0. This uses the same question/
     * path prefix as rxCreateValidateQuestion.
     */
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("question/queryQuestions")
    Observable<Result<DramaQuestion>> rxCreateQueryQuestion(@Query("performanceId") String performanceId, @Query("count") int count);

    // 动态取票码
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("order/dynamicFetchCode/{orderId}")
    Observable<Result<String>> rxCreateFetchCode(@Path("orderId") String orderId, @Query("token") String token);

    // 添加 favor
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("newFavor/addFavor")
    Observable<NewFavorResponse> rxCreateAddFavor(@Body NewFavorRequest myNewFavorQuery);

    // 取消 favor
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("newFavor/cancelFavor")
    Observable<Result<Boolean>> rxCreateCancelFavor(@Body NewFavorRequest newFavorRequest);

    // 查询 favor
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("newFavor/loadFavor")
    Observable<Result<MYNewFavorVO>> rxCreateGetMYFavorVO(@Query("favorType") Integer favorType, @Query("favorId") Long favorId);

    // 删除实名制用户
    @Cache(CachePolicy.IGNORE_CACHE)
    @POST("realName/deleteRealNameUser")
    Observable<Result<Boolean>> rxCreateDeleteRealNameUser(@Query("token") String authToken, @Query("id") String realNameId);

// ==== Theatre ====

    // 场馆详情
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("shop/detail")
    Observable<TheatreDetailFeed> rxTheatreDetail(@Query("shopId") String shopId);

    // 场馆内-演出
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("shop/performances")
    Observable<VenueDramaWrapper> rxGetDramaByVenue(@QueryMap Map<String, String> params);

    // 广告
    @Cache(CachePolicy.IGNORE_CACHE)
    @GET("api/position/detail/")
    Observable<DrareVelAdResponse> rxAD(@QueryMap Map<String, String> params);
}
