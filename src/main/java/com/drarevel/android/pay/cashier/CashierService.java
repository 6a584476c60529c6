/*
 * Builds query maps for the cashier HTTP API and turns the server's result wrappers into RxJava
 * success or error streams. Each request method fills a fresh map with addCommonParams, adds
 * payToken and tradeNo plus any call-specific keys, and calls the CashierApi proxy obtained from
 * PayBridge. Most calls then pass through resultTransformer, which re-emits a wrapper whose
 * success flag is true and turns any other wrapper into onError carrying its getError().
 * fetchPayInfoWithSE chains two steps: it queries secure-element pay info through PayHelper, maps
 * that to a device pay name, and then fetches pay info with that name.
 */
package com.drarevel.android.pay.cashier;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.drarevel.android.pay.cashier.bridge.PayBridge;
import com.drarevel.android.pay.cashier.model.CardBinCheckInfoWrapper;
import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;
import com.drarevel.android.pay.cashier.model.PayDetailResult;
import com.drarevel.android.pay.cashier.model.PayInfoWrapper;
import com.drarevel.android.pay.cashier.model.Result;
import com.drarevel.android.pay.cashier.model.SEPayInfo;
import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CashierService {

    /**
     * Used only as the context for the secure-element query in fetchPayInfoWithSE.
     */
    public final Activity activity;

    public CashierService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static entry point so the anonymous Func1 in fetchPayInfoWithSE can reach seTypeToPayName
     * through an explicit instance.
     */
    public static String resolveSEPayName(CashierService service, SEPayInfo seInfo) {
        return service.seTypeToPayName(seInfo);
    }

    public Observable<PayInfoWrapper> fetchPayInfo(String payToken, String tradeNo, String payName) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("payToken", payToken);
        params.put("tradeNo", tradeNo);
        // An empty name, which seTypeToPayName returns for unsupported or unlisted SE types,
        // leaves deviceType out of the request entirely.
        if (!TextUtils.isEmpty(payName)) {
            params.put("deviceType", payName);
        }
        return getCashierApi()
                .getPayInfo(params)
                .compose(CashierService.this.<PayInfoWrapper>resultTransformer());
    }

    public Observable<Pair<PayInfoWrapper, SEPayInfo>> fetchPayInfoWithSE(final String payToken, final String tradeNo) {
        // 先获取SE支付信息, 再用其对应的payName获取payInfo
        return PayHelper.getSEPayInfo(activity)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SEPayInfo, Observable<Pair<PayInfoWrapper, SEPayInfo>>>() {
                    @Override
                    public Observable<Pair<PayInfoWrapper, SEPayInfo>> call(final SEPayInfo seInfo) {
                        // The SE info is paired with the server reply so the caller still has the
                        // seType needed to start the SE payment later.
                        return fetchPayInfo(payToken, tradeNo, resolveSEPayName(CashierService.this, seInfo))
                                .map(new Func1<PayInfoWrapper, Pair<PayInfoWrapper, SEPayInfo>>() {
                                    @Override
                                    public Pair<PayInfoWrapper, SEPayInfo> call(PayInfoWrapper payInfoWrapper) {
                                        return new Pair<>(payInfoWrapper, seInfo);
                                    }
                                });

                    }
                });
    }

    /**
     * Only a supported result whose code matches a case returns a constant; an unsupported result
     * or any unlisted code falls through to the empty string.
     */
    public final String seTypeToPayName(SEPayInfo seInfo) {
        if (seInfo.isSupported()) {
            switch (seInfo.getSeType()) {
                case "04":
                    return "HUAWEI_PAY";
                case "02":
                    return "SAMSUNG_PAY";
                case "25":
                    return "MI_PAY";
                case "32":
                    return "SMARTISAN_PAY";
                case "29":
                    return "OPPO_PAY";
                case "27":
                    return "MEIZU_PAY";
                case "33":
                    return "VIVO_PAY";
                case "36":
                    return "ONEPLUS_PAY";
            }
        }
        return "";
    }

    public Observable<CardBinCheckInfoWrapper> fetchCardBinCheckInfo(String payToken, String tradeNo) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("payToken", payToken);
        params.put("tradeNo", tradeNo);
        return getCashierApi()
                .getCardBinCheckInfo(params)
                .compose(CashierService.this.<CardBinCheckInfoWrapper>resultTransformer());
    }

    /**
     * Uses unwrapPayDetail instead of resultTransformer because the stream must carry the Boolean
     * data field rather than the wrapper; a failed result throws inside map and reaches
     * subscribers as onError.
     */
    public Observable<Boolean> fetchPayDetailSuccess(String payToken, String tradeNo) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("payToken", payToken);
        params.put("tradeNo", tradeNo);
        return getCashierApi()
                .getPayDetail(params)
                .map(CashierService::unwrapPayDetail);
    }

    public Observable<CardBinCheckResultWrapper> checkCardBin(String payToken, String tradeNo, String cardNumber) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("payToken", payToken);
        params.put("tradeNo", tradeNo);
        params.put("card", cardNumber);
        return getCashierApi()
                .cardBinCheck(params)
                .compose(CashierService.this.<CardBinCheckResultWrapper>resultTransformer());
    }

    /**
     * Looks the service up from the PayBridge singleton on every call, bound to the cashier base
     * URL.
     */
    public final CashierApi getCashierApi() {
        return PayBridge.getInstance().getService("https://paycashier.example", CashierApi.class);
    }

    /**
     * transform Observables, map 非 {@link Result#success success} 项到 {@link Result#getError() getError},
     * 抛出异常
     */
    public <T extends Result> Observable.Transformer<T, T> resultTransformer() {
        // A method reference fits here because Observable.Transformer is a function from one
        // Observable to another.
        return CashierService::unwrapResults;
    }

    public static Observable unwrapResults(Observable resultObs) {
        return resultObs.flatMap(result -> toResultObservable((Result) result));
    }

    /**
     * A wrapper with success false never reaches onNext; the stream ends with the wrapper's own
     * error instead.
     */
    public static Observable toResultObservable(Result result) {
        if (!result.success) {
            return Observable.error(result.getError());
        } else {
            return Observable.just(result);
        }
    }

    /**
     * Every endpoint, including the POST ones, takes its arguments through QueryMap, so they are
     * sent as URL query parameters.
     */
    public interface CashierApi {

        @GET("/api/cashier/show")
        Observable<PayInfoWrapper> getPayInfo(@QueryMap Map<String, String> params);

        @GET("/api/cashier/showCardBinCheck")
        Observable<CardBinCheckInfoWrapper> getCardBinCheckInfo(@QueryMap Map<String, String> params);

        @GET("/api/cashier/payDetail")
        Observable<PayDetailResult> getPayDetail(@QueryMap Map<String, String> params);

        @POST("/api/cashier/submitPay")
        Observable<SubmitPayResultWrapper> submitPay(@QueryMap Map<String, String> params);

        @POST("/api/cashier/cardBinCheck")
        Observable<CardBinCheckResultWrapper> cardBinCheck(@QueryMap Map<String, String> params);

    }

    public Observable<SubmitPayResultWrapper> submitPayment(String payToken, String tradeNo, long orderCache, int paymentType) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("payToken", payToken);
        params.put("tradeNo", tradeNo);
        // The amount goes out as a plain decimal string of the long, so 1250 is sent as "1250".
        params.put("payMoney", String.valueOf(orderCache));
        params.put("paymentType", String.valueOf(paymentType));
        return getCashierApi()
                .submitPay(params)
                .compose(CashierService.this.<SubmitPayResultWrapper>resultTransformer());
    }

    /**
     * getError() is thrown without a throws clause, so it must return an unchecked exception type.
     */
    public static Boolean unwrapPayDetail(PayDetailResult payDetailResult) {
        if (!payDetailResult.success) {
            throw payDetailResult.getError();
        } else {
            return payDetailResult.data;
        }
    }

    /**
     * Fills the caller's map in place; the return value is the same map, and the callers here
     * ignore it.
     */
    public final Map<String, String> addCommonParams(Map<String, String> params) {
        params.put("cashierType", "1");
        params.put("myPayVersion", "1.6.0");
        return params;
    }

}
