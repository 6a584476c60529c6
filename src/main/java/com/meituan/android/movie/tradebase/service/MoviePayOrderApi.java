package com.meituan.android.movie.tradebase.service;

import com.drarevel.fluid.core.ExceptionIntercept;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.pay.model.MovieBindVoucher;
import com.meituan.android.movie.tradebase.pay.model.MovieMultiPayInfo;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MovieSinglePayInfo;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * Order creation, pricing and payment endpoints. Every call is a form-encoded POST, so each params
 * map is sent as body fields. Calls returning MovieResponseAdapter leave the payload for the
 * caller to unwrap; the others yield the model directly.
 */
public interface MoviePayOrderApi {

    /**
     * This is the only endpoint in this interface that sets ExceptionIntercept(false).
     */
    @ExceptionIntercept(false)
    @FormUrlEncoded
    @POST("/createorder/v9/create.json")
    Observable<MoviePayOrder> submitSeatOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/createorder/v2/submitpay.json")
    Observable<MovieSinglePayInfo> paySeatOrder(@FieldMap Map<String, String> params);

    /**
     * apiParams are sent in the URL query string, separate from the form body.
     */
    @FormUrlEncoded
    @POST("/trade/submitNewUnionPayV3.json")
    Observable<MovieMultiPayInfo> payDrareVelMultiOrder(@FieldMap Map<String, String> params, @QueryMap Map<String, String> apiParams);

    @FormUrlEncoded
    @POST("/createorder/v9/price.json")
    Observable<MovieResponseAdapter<MoviePayOrder>> getPayOrderPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/createorder/v9/bindcoupon.json")
    Observable<MovieResponseAdapter<MovieBindVoucher>> bindVoucherCoupon(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/createorder/v9/unpaid.json")
    Observable<MovieResponseAdapter<MoviePayOrder>> getUnPaidOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gprice/moviecalculateVerOne.json")
    Observable<MovieResponseAdapter<MoviePayOrderDealsPrice>> getSelectedDrareVelDealsPrice(@FieldMap Map<String, String> params, @QueryMap Map<String, String> apiParams);

}
