package com.meituan.android.movie.tradebase.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRetrofitFacadeHolder;
import com.meituan.android.movie.tradebase.deal.bean.MovieChosenDealItemParam;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.ApiResponseAdapterFactory;
import com.meituan.android.movie.tradebase.model.MovieResponseAdapter;
import com.meituan.android.movie.tradebase.pay.intent.PayIntentState;
import com.meituan.android.movie.tradebase.pay.model.MovieBindVoucher;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;
import com.meituan.android.movie.tradebase.pay.model.MovieMultiPayInfo;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.MoviePrice;
import com.meituan.android.movie.tradebase.pay.model.MovieSinglePayInfo;
import com.meituan.android.movie.tradebase.pay.presenter.PayOrderPresenter;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatSelection;
import com.meituan.android.movie.tradebase.util.guava.CollectionUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Builds the request maps for the pay-order endpoints of MoviePayOrderApi. Most calls wait for the
 * device fingerprint and then fill a TreeMap, which iterates keys in sorted order. They drop empty
 * values and attach the parameters to any error that follows.
 */
public class PayOrderService extends BaseMovieService<MoviePayOrderApi> {
    /**
     * Input to paySingleOrder and payMultiOrder. Fields are public and not validated, and any list
     * or string may be null.
     */
    public static final class MultiPayRequest {
        public long orderId;
        public long cinemaId;
        public String mobile;
        public int priceType;
        public List<MovieDrarevelCoupon> couponList;
        public List<MovieChosenDealItemParam> dealList;
        public String pointCardCode;
        public String payMoney;
        public boolean useDiscountCard;
        public String ememberCard;
        public String lat;
        public String lng;
        public List<MovieDrarevelCoupon> goodsVouchers;
        public String riskVerifyParams;
        /**
         * Seats of the order as the pay page knew them; PayOrderPresenter clears them on its first
         * request. Not sent with the payment.
         */
        public String seatIds;

        /**
         * Unset fields keep the Java defaults of 0, false and null. build() passes the current
         * references on, so lists set here are shared with the built request and not copied.
         */
        public static class MultiPayRequestBuilder {
            public long orderId;
            public long cinemaId;
            public String mobile;
            public int priceType;
            public List<MovieDrarevelCoupon> couponList;
            public List<MovieChosenDealItemParam> dealList;
            public String pointCardCode;
            public String payMoney;
            public boolean useDiscountCard;
            public String lat;
            public String lng;
            public String ememberCard;
            public String riskVerifyParams;
            public List<MovieDrarevelCoupon> goodsVouchers;

            public MultiPayRequestBuilder() {
            }

            public MultiPayRequestBuilder setCinemaId(long cinemaId) {
                this.cinemaId = cinemaId;
                return this;
            }

            public MultiPayRequestBuilder setOrderId(long orderId) {
                this.orderId = orderId;
                return this;
            }

            public MultiPayRequestBuilder setCouponList(List<MovieDrarevelCoupon> couponList) {
                this.couponList = couponList;
                return this;
            }

            public MultiPayRequestBuilder setPayMoney(String payMoney) {
                this.payMoney = payMoney;
                return this;
            }

            public MultiPayRequestBuilder setMobile(String mobile) {
                this.mobile = mobile;
                return this;
            }

            public MultiPayRequestBuilder setPointCardCode(String pointCardCode) {
                this.pointCardCode = pointCardCode;
                return this;
            }

            public MultiPayRequestBuilder setRiskVerifyParams(String riskVerifyParams) {
                this.riskVerifyParams = riskVerifyParams;
                return this;
            }

            public MultiPayRequestBuilder setPriceType(int priceType) {
                this.priceType = priceType;
                return this;
            }

            public MultiPayRequestBuilder setDealList(List<MovieChosenDealItemParam> dealList) {
                this.dealList = dealList;
                return this;
            }

            public MultiPayRequestBuilder setLng(String lng) {
                this.lng = lng;
                return this;
            }

            public MultiPayRequestBuilder setUseDiscountCard(boolean useDiscountCard) {
                this.useDiscountCard = useDiscountCard;
                return this;
            }

            public MultiPayRequestBuilder setLat(String lat) {
                this.lat = lat;
                return this;
            }

            public MultiPayRequestBuilder setEmemberCard(String emmemberCard) {
                this.ememberCard = emmemberCard;
                return this;
            }

            public MultiPayRequestBuilder setGoodsVouchers(List<MovieDrarevelCoupon> goodsVouchers) {
                this.goodsVouchers = goodsVouchers;
                return this;
            }

            /**
             * The argument order must match the constructor. Most parameters are Strings or Lists,
             * so swapping two of them still compiles.
             */
            public MultiPayRequest build() {
                return new MultiPayRequest(this.orderId, this.cinemaId, this.mobile, this.priceType, this.couponList, this.dealList, this.pointCardCode, this.payMoney, this.useDiscountCard, this.ememberCard, this.lat, this.lng, this.goodsVouchers, this.riskVerifyParams);
            }
        }

        public static MultiPayRequestBuilder builder() {
            return new MultiPayRequestBuilder();
        }

        public MultiPayRequest(long orderId, long cinemaId, String mobile, int priceType, List<MovieDrarevelCoupon> couponList, List<MovieChosenDealItemParam> dealList, String pointCardCode, String payMoney, boolean useDiscountCard, String ememberCard, String lat, String lng, List<MovieDrarevelCoupon> goodsVouchers, String riskVerifyParams) {
            this.orderId = orderId;
            this.cinemaId = cinemaId;
            this.mobile = mobile;
            this.priceType = priceType;
            this.couponList = couponList;
            this.dealList = dealList;
            this.pointCardCode = pointCardCode;
            this.payMoney = payMoney;
            this.useDiscountCard = useDiscountCard;
            this.ememberCard = ememberCard;
            this.lat = lat;
            this.lng = lng;
            this.goodsVouchers = goodsVouchers;
            this.riskVerifyParams = riskVerifyParams;
        }

        /**
         * Returns an empty string rather than JSON when there is no list, so removeEmptyValues
         * drops dealList in payMultiOrder. An empty list serializes to "[]" and is kept.
         */
        public String dealListJson() {
            return this.dealList != null ? new Gson().toJson(this.dealList) : "";
        }

        /**
         * A chosen deal or an emember card counts; an empty card string counts as no card.
         */
        public boolean hasDealsOrPointCard() {
            return (this.dealList != null && this.dealList.size() > 0) || !TextUtils.isEmpty(this.ememberCard);
        }
    }

    /**
     * Copies any Iterable into a List so it is written as a JSON array.
     */
    public static String toCouponJson(Iterable<MovieDrarevelCoupon> drarevelCoupons) {
        return new Gson().toJson(CollectionUtils.toList(drarevelCoupons));
    }

    /**
     * Registers the custom deserializers for MoviePayOrder and MoviePrice. Calls built through
     * getDefaultService use baseGson, which does not have them.
     */
    public final Gson gson = new GsonBuilder().registerTypeAdapter(MoviePayOrder.class, new MoviePayOrder.MoviePayOrderDeserializer()).registerTypeAdapter(MoviePrice.class, new MoviePrice.MoviePriceDeserializer()).registerTypeAdapterFactory(new ApiResponseAdapterFactory()).create();

    /**
     * Mutates the passed request and returns that same object, so every holder of the reference
     * sees the order.
     */
    public static PayOrderPresenter.PayOrderRequest attachOrder(PayOrderPresenter.PayOrderRequest request, MoviePayOrder order) {
        request.order = order;
        return request;
    }

    /**
     * Uses the shared facade from MovieRetrofitFacadeHolder; use the constructor to supply another
     * one.
     */
    public static PayOrderService create() {
        return new PayOrderService(MovieRetrofitFacadeHolder.getFacade());
    }

    public PayOrderService(IMovieRetrofitFacade facade) {
        super(facade, MoviePayOrderApi.class);
    }

    /**
     * Prices an existing order with the chosen payment options. Nothing is sent until the
     * fingerprint emits, and a fingerprint error ends the stream without a request.
     */
    public Observable<MoviePayOrder> fetchPayOrderPrice(final PayIntentState payInfo) {
        return getFingerprint().flatMap(new Func1<String, Observable<MoviePayOrder>>() {
            @Override
            public Observable<MoviePayOrder> call(String fp) {
                Map<String, String> params = new TreeMap();
                params.put("orderId", String.valueOf(payInfo.payOrderId));
                params.put("cellName", payInfo.getSelectedTypeName());
                params.put("withActivity", String.valueOf(payInfo.useDiscountCard));
                params.put("withDiscountCard", String.valueOf(payInfo.useActivity));
                params.put("chosenCoupon", PayOrderService.toCouponJson(payInfo.drarevelCoupons));
                // pointCard is sent only when the description is non-empty.
                if (!TextUtils.isEmpty(payInfo.activityDesc)) {
                    params.put("pointCard", payInfo.activityDesc);
                }
                params.put("applyCard", String.valueOf(payInfo.useDeal));
                // Gson output is never an empty string, so removeEmptyValues keeps this key.
                params.put("dealList", new Gson().toJson(payInfo.getChosenDealItems()));
                params.put("clientType", PayOrderService.this.getClientType());
                params.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                params.put("fingerprint", fp);
                params.put("orderId", String.valueOf(payInfo.payOrderId));
                params.put("orderSource", PayOrderService.this.getOrderSource());
                // Must run after the last put; a value added later would be sent even when empty.
                PayOrderService.removeEmptyValues(params);
                // Uses the non-offline service. doOnNext comes before attachErrorContext, so the
                // ApiException thrown for an unsuccessful body also gets the parameters attached
                // as its cause.
                return PayOrderService.this.createService(PayOrderService.this.gson, false).getPayOrderPrice(params).doOnNext(new Action1<MovieResponseAdapter>() {
                    @Override
                    public void call(MovieResponseAdapter resp) {
                        if (!resp.success) {
                            throw new ApiException(resp.getErrorMessage(), resp.getErrorCode());
                        }
                    }
                }).compose(PayOrderService.attachErrorContext(params)).map(PayOrderService.unwrapData());
            }
        });
    }

    /**
     * Prices the chosen deals. removeEmptyValues is not applied here, so every key put into params
     * is passed on. signParams is a separate map that holds only channelId.
     */
    public Observable<MoviePayOrderDealsPrice> fetchSelectedDealsPrice(@NonNull PayIntentState payInfo) {
        TreeMap<String, String> params = new TreeMap();
        getFingerprint().doOnNext(new Action1<String>() {
            @Override
            public void call(String fingerprint) {
                params.put("fingerprint", fingerprint);
            }
        }).subscribe();
        params.put("dealList", new Gson().toJson(payInfo.getChosenDealItems()));
        params.put("cinemaId", String.valueOf(payInfo.dealId));
        params.put("movieUserId", String.valueOf(getUserId()));
        params.put("withDiscountCard", String.valueOf(payInfo.useActivity));
        params.put("movieOrderId", String.valueOf(payInfo.payOrderId));
        // voucherList is left out entirely when there are no selected coupons.
        if (payInfo.selectedCoupons != null) {
            params.put("voucherList", new Gson().toJson(payInfo.selectedCoupons));
        }
        params.put("needRecommend", String.valueOf(payInfo.discountCardSelected));
        TreeMap<String, String> signParams = new TreeMap();
        signParams.put("channelId", String.valueOf(getChannelId()));
        // getDefaultService uses baseGson, which lacks the MoviePayOrder and MoviePrice
        // deserializers.
        return getDefaultService().getSelectedDrareVelDealsPrice(params, signParams).doOnNext(new Action1<MovieResponseAdapter>() {
            @Override
            public void call(MovieResponseAdapter resp) {
                if (!resp.success) {
                    throw new ApiException(resp.getErrorMessage(), resp.getErrorCode());
                }
            }
        }).compose(attachErrorContext(params)).map(unwrapData());
    }

    /**
     * Pays an order through paySeatOrder. A response with isRequestSucceed() false is turned into
     * an ApiException carrying that response's error message and code.
     */
    public Observable<MovieSinglePayInfo> paySingleOrder(@NonNull final MultiPayRequest payRequest) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieSinglePayInfo>>() {
            @Override
            public Observable<MovieSinglePayInfo> call(String fingerprint) {
                TreeMap<String, String> params = new TreeMap();
                params.put("orderId", String.valueOf(payRequest.orderId));
                params.put("mobile", payRequest.mobile);
                params.put("priceType", String.valueOf(payRequest.priceType));
                params.put("couponList", new Gson().toJson(payRequest.couponList));
                params.put("pointCardCode", payRequest.pointCardCode);
                params.put("clientType", PayOrderService.this.getClientType());
                params.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                params.put("fingerprint", fingerprint);
                // Only channel 80001 sends riskVerifyParams; for all others the field is ignored.
                if (80001 == PayOrderService.this.getChannelId()) {
                    params.put("riskVerifyParams", payRequest.riskVerifyParams);
                }
                // Drops a null mobile, pointCardCode or riskVerifyParams, and a null client type.
                PayOrderService.removeEmptyValues(params);
                // attachErrorContext sits before the success check. The parameters are therefore
                // attached to errors from the request itself, but not to the ApiException thrown
                // below.
                return PayOrderService.this.getDefaultService().paySeatOrder(params).compose(PayOrderService.attachErrorContext(params)).doOnNext(new Action1<MovieSinglePayInfo>() {
                    @Override
                    public void call(MovieSinglePayInfo resp) {
                        if (!resp.isRequestSucceed()) {
                            throw new ApiException(resp.error.message, resp.error.code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the unpaid order and stores it on the given request via AttachOrderFunc. The stream
     * emits that same request object, not a copy.
     */
    public Observable<PayOrderPresenter.PayOrderRequest> fetchUnpaidOrder(final PayOrderPresenter.PayOrderRequest request) {
        return getFingerprint().flatMap(new Func1<String, Observable<MoviePayOrder>>() {
            @Override
            public Observable<MoviePayOrder> call(String fingerprint) {
                Map<String, String> params = new TreeMap();
                params.put("orderId", String.valueOf(request.cinemaId));
                params.put("clientType", PayOrderService.this.getClientType());
                params.put("orderSource", PayOrderService.this.getOrderSource());
                params.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                params.put("fingerprint", fingerprint);
                PayOrderService.removeEmptyValues(params);
                // The service is wrapped in a FluidInvocationHandler proxy and decodes with
                // this.gson.
                return PayOrderService.this.createProxy(PayOrderService.this.gson).getUnPaidOrder(params).compose(PayOrderService.attachErrorContext(params)).map(PayOrderService.unwrapData());
            }
        }).map(new AttachOrderFunc(request));
    }

    /**
     * Submits the chosen seats for an order. phone, seatSelection and realNameOrder are omitted
     * from the request when null or empty.
     */
    public Observable<MoviePayOrder> submitSeats(final MovieSeatSelection selection, final String realNameOrder, final String seatSelection, final String phone) {
        return getFingerprint().flatMap(new Func1<String, Observable<MoviePayOrder>>() {
            @Override
            public Observable<MoviePayOrder> call(String fp) {
                Map<String, String> params = new TreeMap();
                params.put("sectionId", selection.getOrderId());
                params.put("sectionName", selection.getMovieId());
                params.put("seats", seatSelection);
                params.put("migrate", realNameOrder);
                params.put("clientType", PayOrderService.this.getClientType());
                params.put("orderSource", PayOrderService.this.getOrderSource());
                params.put("seqNo", selection.getCinemaId());
                params.put("user_phone", phone);
                params.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                params.put("fingerprint", fp);
                PayOrderService.removeEmptyValues(params);
                return PayOrderService.this.createProxy(PayOrderService.this.gson).submitSeatOrder(params).compose(PayOrderService.attachErrorContext(params));
            }
        });
    }

    /**
     * Pays an order that may include deals, coupons and cards. Location and client identity go in
     * signParams, a map separate from params.
     */
    public Observable<MovieMultiPayInfo> payMultiOrder(@NonNull final MultiPayRequest request) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieMultiPayInfo>>() {
            @Override
            public Observable<MovieMultiPayInfo> call(String fingerprint) {
                TreeMap<String, String> params = new TreeMap();
                params.put("mobile", request.mobile);
                params.put("dealList", request.dealListJson());
                params.put("cinemaId", String.valueOf(request.cinemaId));
                params.put("orderId", String.valueOf(request.orderId));
                params.put("couponList", PayOrderService.toCouponJson(request.couponList));
                params.put("payMoney", request.payMoney);
                params.put("pointCardCode", request.pointCardCode);
                params.put("ememberCard", request.ememberCard);
                params.put("priceType", String.valueOf(request.priceType));
                params.put("fingerprint", fingerprint);
                params.put("useDiscountCard", String.valueOf(request.useDiscountCard));
                // goodsVouchers is omitted when null; an empty list is still sent as "[]".
                if (request.goodsVouchers != null) {
                    params.put("goodsVouchers", new Gson().toJson(request.goodsVouchers));
                }
                if (80001 == PayOrderService.this.getChannelId()) {
                    params.put("riskVerifyParams", request.riskVerifyParams);
                }
                // Runs before signParams exists, so a null lat or lng is passed on unfiltered.
                PayOrderService.removeEmptyValues(params);
                Map<String, String> signParams = new TreeMap();
                signParams.put("lat", request.lat);
                signParams.put("lng", request.lng);
                signParams.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                signParams.put("clientType", PayOrderService.this.getClientType());
                return PayOrderService.this.getDefaultService().payDrareVelMultiOrder(params, signParams).doOnNext(new Action1<MovieMultiPayInfo>() {
                    @Override
                    public void call(MovieMultiPayInfo resp) {
                        // The message always comes from errMsg; only the code source depends on
                        // the list below.
                        if (!resp.success) {
                            // These error codes are reported with errCode, all others with resultCode
                            if (Arrays.asList(new Integer[]{Integer.valueOf(105680), Integer.valueOf(10000), Integer.valueOf(105613)}).contains(Integer.valueOf(resp.errCode))) {
                                throw new ApiException(resp.errMsg, resp.errCode);
                            }
                            throw new ApiException(resp.errMsg, resp.resultCode);
                        }
                    }
                }).compose(PayOrderService.attachErrorContext(params));
            }
        });
    }

    /**
     * Binds a voucher code to an order. A null or empty code is removed before sending.
     */
    public Observable<MovieBindVoucher> bindVoucher(final long orderId, final String code) {
        return getFingerprint().flatMap(new Func1<String, Observable<MovieBindVoucher>>() {
            @Override
            public Observable<MovieBindVoucher> call(String fp) {
                Map<String, String> args = new TreeMap();
                args.put("orderId", String.valueOf(orderId));
                args.put("code", code);
                args.put("clientType", PayOrderService.this.getClientType());
                args.put("orderSource", PayOrderService.this.getOrderSource());
                args.put("channelId", String.valueOf(PayOrderService.this.getChannelId()));
                args.put("fingerprint", fp);
                if (orderId > 0) {
                    args.put("orderId", String.valueOf(orderId));
                }
                PayOrderService.removeEmptyValues(args);
                // Uses the non-offline service with this.gson, and unwraps the data field of the
                // response.
                return PayOrderService.this.createService(PayOrderService.this.gson, false).bindVoucherCoupon(args).compose(PayOrderService.attachErrorContext(args)).map(PayOrderService.unwrapData());
            }
        });
    }
}
