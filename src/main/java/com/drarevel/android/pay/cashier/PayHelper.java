/*
 * Starts payments through third-party payment SDKs or bank web pages and routes their callbacks
 * back to one RxJava result stream. Every start method replaces the shared mSubject with a fresh
 * BehaviorSubject and returns it. The channel's response handler, called later from a callback
 * activity, maps the channel's status codes to a PayResult, records the outcome in
 * CashierAnalyticsTracker and calls onResult, which completes or errors that subject. Because
 * mSubject is a single field on the INSTANCE singleton, a response is always delivered to the most
 * recently started payment. getSEPayInfo is a separate static query with a one-second fallback,
 * and PendingPay keeps a static per-trade registry of result observables.
 */
package com.drarevel.android.pay.cashier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.icbc.paysdk.ICBCAPI;
import com.drarevel.android.pay.cashier.bankabc.BankABCCallbackActivity;
import com.drarevel.android.pay.cashier.codelog.CashierCodeLog;
import com.drarevel.android.pay.cashier.codelog.LogContext;
import com.drarevel.android.pay.cashier.codelog.LogDescriptor;
import com.drarevel.android.pay.cashier.exception.CashierException;
import com.drarevel.android.pay.cashier.exception.PayChannelException;
import com.drarevel.android.pay.cashier.model.ABCBankPayParam;
import com.drarevel.android.pay.cashier.model.CashierPayResult;
import com.drarevel.android.pay.cashier.model.CcbPayParam;
import com.drarevel.android.pay.cashier.model.IcbcB2CPayParams;
import com.drarevel.android.pay.cashier.model.SEPayInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Stateful singleton: start methods and response handlers must be called on the same INSTANCE so
 * they share mSubject.
 */
@Keep
public final class PayHelper {

    public static final PayHelper INSTANCE = new PayHelper();

    /**
     * Returns the eagerly created INSTANCE; it never creates a new object.
     */
    public static synchronized PayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Races the UnionPay secure-element query against a delayed "not supported" value and keeps
     * whichever arrives first. So the stream always emits exactly one SEPayInfo and completes,
     * even when the SDK never calls back.
     */
    public static Observable<SEPayInfo> getSEPayInfo(final Context ctx) {
        final Context appContext = ctx.getApplicationContext();

        // 此处设置delay做最多1s的兜底处理
        return Observable.merge(
                Observable.create(new Observable.OnSubscribe<SEPayInfo>() {
                    @Override
                    public void call(final Subscriber<? super SEPayInfo> subscriber) {
                        try {
                            // The application context is passed instead of ctx so the SDK callback
                            // does not hold on to an activity.
                            UPPayAssistEx.getSEPayInfo(appContext,
                                    new UPQuerySEPayInfoCallback() {
                                        @Override
                                        public void onError(String seType, String SDKVersion, String extraInfo, String errorInfo) {
                                            // take(1) unsubscribes this source once the fallback
                                            // has won, so a late SDK callback is dropped here
                                            // instead of being emitted.
                                            if (!subscriber.isUnsubscribed()) {
                                                SEPayInfo payInfo = SEPayInfo.notSupport(seType, SDKVersion, extraInfo, errorInfo);
                                                subscriber.onNext(payInfo);
                                                subscriber.onCompleted();
                                            }
                                        }

                                        @Override
                                        public void onResult(String seType, String SDKVersion, int status, Bundle bundle) {
                                            if (!subscriber.isUnsubscribed()) {
                                                SEPayInfo payInfo = SEPayInfo.support(seType, SDKVersion, status, bundle);
                                                subscriber.onNext(payInfo);
                                                subscriber.onCompleted();
                                            }
                                        }
                                    });
                        } catch (Throwable th) {
                            // If the SDK call throws, a not-supported value is emitted at once
                            // rather than after the one-second fallback.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(SEPayInfo.notSupport());
                                subscriber.onCompleted();
                            }

                            // Uses the context's own describe() text as the log category when ctx
                            // implements LogDescriptor, otherwise the generic cashier category.
                            CashierCodeLog.e(getClass(), new LogContext(
                                    ctx instanceof LogDescriptor ? ((LogDescriptor) ctx).describe() : LogContext.CATEGORY_CASHIER,
                                    LogContext.CATEGORY_SDK_CALL,
                                    "UPPayAssistEx getSEPayInfo"), th, ctx);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()),
                Observable.just(SEPayInfo.notSupport()).delay(1, TimeUnit.SECONDS)).take(1);
    }

    /**
     * The result subject of the payment currently in progress; each start method overwrites it,
     * and onResult does nothing while it is null.
     */
    public BehaviorSubject<PayResult<String>> mSubject;

    /**
     * Splits on "&" and then "=", keeping only pieces with exactly one "=": "STT=0000&Msg=ok"
     * gives {STT=0000, Msg=ok}, while "a=b=c" or "flag" are skipped. A repeated key keeps its last
     * value.
     */
    private Map<String, String> parseBanABCParam(String paramStr) {
        Map<String, String> params = new HashMap<String, String>(3);
        String[] kvs = paramStr.split("&");
        for (String kv : kvs) {
            String[] split = kv.trim().split("=");
            if (split.length == 2) {
                params.put(split[0].trim(), split[1].trim());
            }
        }
        return params;
    }

    /**
     * Logs a failed payment under the given channel with the cashier and pay-failed categories.
     */
    private void payFailedCodeLog(String payChannel, String errorContent) {
        CashierCodeLog.e(PayHelper.class,
                new LogContext(LogContext.CATEGORY_CASHIER, LogContext.CATEGORY_PAY_FAILED, payChannel),
                errorContent);
    }

    /**
     * Builds an internal webpay URI carrying the target url, channel id and trade number. It fires
     * an ACTION_VIEW intent limited to this app's package and starts it for a result with
     * requestCode.
     */
    private void toWebPay(Activity activity, String url, int payChannel, String tradeNum, int requestCode) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("maoyanpayment");
        uriBuilder.authority(activity.getApplication().getPackageName());
        uriBuilder.path("/cashier/webpay");
        uriBuilder.appendQueryParameter("url", url);
        uriBuilder.appendQueryParameter("payChannel", String.valueOf(payChannel));
        uriBuilder.appendQueryParameter("tradeNum", tradeNum);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uriBuilder.build());
        i.setPackage(activity.getPackageName());
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * 中国农行支付
     */
    public Observable<PayResult<String>> bankABCPay(@NonNull Activity activity, @NonNull ABCBankPayParam ABCParams, int requestCode){
        // A fresh subject for this payment, so results from an earlier payment can no longer reach
        // it.
        mSubject = BehaviorSubject.create();
        // When com.example.caller.a_2.b returns true, a_2.a is called with this app's package and
        // BankABCCallbackActivity's class name, so that activity gets the answer that
        // onABCBankResp later reads. Otherwise the web page is used if a redirect URL exists.
        if (com.example.caller.a_2.b(activity)) {
            String packageName = activity.getApplication().getPackageName();
            String className = BankABCCallbackActivity.class.getName();
            com.example.caller.a_2.a(activity, packageName, className, ABCParams.method, ABCParams.tokenId);
        } else if (!TextUtils.isEmpty(ABCParams.payRedirectURL)) {
            toWebPay(activity, ABCParams.payRedirectURL, 9, ABCParams.tokenId, requestCode);
        } else {
            // The error is pushed before the subject is returned; a BehaviorSubject still delivers
            // it to a subscriber that arrives afterwards.
            mSubject.onError(new CashierException(activity.getString(R.string.cashier_not_support_bankabc)));
        }
        return mSubject;
    }

    /**
     * 建行支付
     */
    public Observable<PayResult<String>> ccbPay(Activity activity, CcbPayParam ccbParams, String tradeNum, int requestCode) {
        mSubject = BehaviorSubject.create();
        // Always goes through the web page; the outcome comes back through onCCBResp.
        toWebPay(activity, ccbParams.ccbUrl, 13, tradeNum, requestCode);
        return mSubject;
    }

    /**
     * 工行支付宝支付
     */
    public Observable<PayResult<String>> icbcAlipay(@NonNull Activity activity, @NonNull IcbcB2CPayParams payParams) {
        mSubject = BehaviorSubject.create();
        // Copies the merchant fields into the SDK's parameter object and hands it to the SDK; the
        // outcome arrives through onIcbcAlipayResp.
        com.icbc.paysdk.model.e_2 b2CPayParam = new com.icbc.paysdk.model.e_2();
        b2CPayParam.b(payParams.interfaceName);
        b2CPayParam.c(payParams.interfaceVersion);
        b2CPayParam.f(payParams.tranData);
        b2CPayParam.e(payParams.merSignMsg);
        b2CPayParam.d(payParams.merCert);
        b2CPayParam.a("24"); //业务场景:支付宝支付
        com.icbc.paysdk.f_2.a().a(activity, b2CPayParam);
        return mSubject;
    }

    /**
     * 工银e支付
     */
    public Observable<PayResult<String>> icbcPay(@NonNull Activity activity, @NonNull IcbcB2CPayParams payParams) {
        mSubject = BehaviorSubject.create();
        // The factory is called with the activity again after the payment call; the outcome
        // arrives through one of the onIcbcResp overloads.
        com.icbc.icbcfactory.b_2 icbcFactory = new com.icbc.icbcfactory.b_2();
        ICBCAPI icbcapi = icbcFactory.a(activity);
        com.icbc.paysdk.model.b_2 b2CPayParam = new com.icbc.paysdk.model.b_2();
        b2CPayParam.a(payParams.interfaceName);
        b2CPayParam.b(payParams.interfaceVersion);
        b2CPayParam.e(payParams.tranData);
        b2CPayParam.d(payParams.merSignMsg);
        b2CPayParam.c(payParams.merCert);
        icbcapi.a(activity, b2CPayParam);
        icbcFactory.b(activity);
        return mSubject;
    }

    /**
     * Returns true when the intent carried a payment outcome that was delivered to mSubject and
     * reported, and false when it held neither format.
     */
    public boolean onABCBankResp(Context context,@NonNull Intent intent){
        String paramTxt = intent.getStringExtra("from_bankabc_param");
        if (!TextUtils.isEmpty(paramTxt)) { // 农行
            // The STT value picks the outcome and tracker code, 0 for success, 2 for cancel and 1
            // for any failure; for example "STT=9999&Msg=x" gives a cancel failure, tracker result
            // 2 and third code "9999".
            Map<String, String> param = parseBanABCParam(paramTxt);
            String status = param.get("STT");
            String msg = param.get("Msg");
            if ("0000".equals(status)) { // 支付成功
                onResult(PayResult.success(context.getString(R.string.cashier_pay_result_succeed_txt)));
                CashierAnalyticsTracker.getInstance().setResult(0);
            } else if ("9999".equals(status)) { // 取消支付
                onResult(PayResult.failure(context.getString(R.string.cashier_pay_cancel)));
                CashierAnalyticsTracker.getInstance().setResult(2);
            } else if ("PA500401".equals(status)) { // 支付失败
                // The bank's own Msg is shown when present; otherwise the generic failure text is
                // used.
                onResult(PayResult.failure(TextUtils.isEmpty(msg) ? context.getString(R.string.cashier_pay_result_failed_txt) : msg));
                CashierAnalyticsTracker.getInstance().setResult(1);
                payFailedCodeLog(LogContext.CHANNEL_ABC, "from_bankabc_param=" + paramTxt);
            } else if ("AP0000".equals(status)) {
                onResult(PayResult.failure(context.getString(R.string.cashier_pay_failed_and_check_sim)));
                CashierAnalyticsTracker.getInstance().setResult(1);
                payFailedCodeLog(LogContext.CHANNEL_ABC, "from_bankabc_param=" + paramTxt);
            } else { // 支付结果不明
                onResult(PayResult.failure(context.getString(R.string.cashier_pay_result_failed_txt)));
                CashierAnalyticsTracker.getInstance().setResult(1);
                payFailedCodeLog(LogContext.CHANNEL_ABC, "from_bankabc_param=" + paramTxt);
            }
            CashierAnalyticsTracker.getInstance().setThirdCode(status);
            CashierAnalyticsTracker.getInstance().report();
            return true;
        } else {
            // A result built inside the app, for example by the web-pay flow, comes back as a
            // CashierPayResult in the intent extras.
            CashierPayResult payResult = CashierPayResult.readFrom(intent);
            if (payResult != null) {
                // Result code 0 succeeds, and 1 fails with the generic text when its message is
                // empty. Any other code fails with the raw message, and that code goes to the
                // tracker unchanged.
                switch (payResult.getResultCode()) {
                    case 0:
                        onResult(PayResult.success(payResult.getMessage()));
                        break;
                    case 1:
                        payFailedCodeLog(LogContext.CHANNEL_ABC, "resultMessage=" + payResult.getMessage());
                        onResult(PayResult.failure(TextUtils.isEmpty(payResult.getMessage()) ? context.getString(R.string.cashier_pay_result_failed_txt) : payResult.getMessage()));
                        break;
                    default:
                        onResult(PayResult.failure(payResult.getMessage()));
                }
                CashierAnalyticsTracker.getInstance().setResult(payResult.getResultCode());
                CashierAnalyticsTracker.getInstance().setThirdCode(payResult.getRawResultCode());
                CashierAnalyticsTracker.getInstance().setChannel(payResult.getPayChannel());
                CashierAnalyticsTracker.getInstance().setTradeNumber(payResult.getTradeNum());
                CashierAnalyticsTracker.getInstance().report();
                return true;
            }
        }
        return false;
    }


    public boolean onCCBResp(Activity activity, Intent intent) {
        if (intent.hasExtra("CCBPARAM")) {
            String ccbParam = intent.getStringExtra("CCBPARAM");
            // An extra that is present but empty is read as a user cancel, and no third code is
            // recorded in that case.
            if (TextUtils.isEmpty(ccbParam)) {
                onResult(PayResult.failure(activity.getString(R.string.cashier_pay_cancel)));
                CashierAnalyticsTracker.getInstance().setResult(2);
            } else {
                // 以查询串形式解析建行返回参数
                Uri parse = Uri.parse("?" + ccbParam);
                // Parsing "?" plus the parameters lets Uri read them as a query string, so
                // "SUCCESS=Y&ORDERID=1" yields "Y" and a success; any value other than Y or N
                // counts as a cancel.
                String success = parse.getQueryParameter("SUCCESS");
                if ("Y".equals(success)) { // 成功
                    onResult(PayResult.success(activity.getString(R.string.cashier_pay_result_succeed_txt)));
                    CashierAnalyticsTracker.getInstance().setResult(0);
                } else if ("N".equals(success)) { // 失败
                    onResult(PayResult.failure(activity.getString(R.string.cashier_pay_result_failed_txt)));
                    CashierAnalyticsTracker.getInstance().setResult(1);
                    payFailedCodeLog(LogContext.CHANNEL_CCB, "CCBPARAM=" + ccbParam);
                } else { // 取消
                    onResult(PayResult.failure(activity.getString(R.string.cashier_pay_cancel)));
                    CashierAnalyticsTracker.getInstance().setResult(2);
                }
                CashierAnalyticsTracker.getInstance().setThirdCode(success);
            }
            // Reported in both the empty and the non-empty CCBPARAM branches, after the result
            // code is set.
            CashierAnalyticsTracker.getInstance().report();
            return true;
        } else {
            CashierPayResult payResult = CashierPayResult.readFrom(intent);
            if (payResult != null) {
                switch (payResult.getResultCode()) {
                    case 0:
                        onResult(PayResult.success(payResult.getMessage()));
                        break;
                    case 1:
                        payFailedCodeLog(LogContext.CHANNEL_CCB, "resultMassage=" + payResult.getMessage());
                        onResult(PayResult.failure(TextUtils.isEmpty(payResult.getMessage()) ? activity.getString(R.string.cashier_pay_result_failed_txt) : payResult.getMessage()));
                        break;
                    default:
                        onResult(PayResult.failure(payResult.getMessage()));
                }
                CashierAnalyticsTracker.getInstance().setResult(payResult.getResultCode());
                CashierAnalyticsTracker.getInstance().setThirdCode(payResult.getRawResultCode());
                CashierAnalyticsTracker.getInstance().setChannel(payResult.getPayChannel());
                CashierAnalyticsTracker.getInstance().setTradeNumber(payResult.getTradeNum());
                CashierAnalyticsTracker.getInstance().report();
                return true;
            }
        }
        return false;
    }

    /**
     * onIcbcAlipayResp 工行支付宝支付结果
     */
    public void onIcbcAlipayResp(@NonNull Activity activity, @NonNull String resultStatus) {
        // "9000" counts as success and "6001" as cancel; any other status is a logged failure. The
        // analytics result is set before onResult, and the third code and report follow it.
        PayResult<String> payResult;
        switch (resultStatus) {
            case "9000": // 支付成功
                payResult = PayResult.success(activity.getString(R.string.cashier_pay_result_succeed_txt));
                CashierAnalyticsTracker.getInstance().setResult(0);
                break;
            case "6001": // 支付取消
                payResult = PayResult.failure(activity.getString(R.string.cashier_pay_cancel));
                CashierAnalyticsTracker.getInstance().setResult(2);
                break;
            default: // 支付失败
                payResult = PayResult.failure(activity.getString(R.string.cashier_pay_result_failed_txt));
                CashierAnalyticsTracker.getInstance().setResult(1);
                payFailedCodeLog(LogContext.CHANNEL_ICBC, "code=" + resultStatus);
        }
        onResult(payResult);
        CashierAnalyticsTracker.getInstance().setThirdCode(resultStatus);
        CashierAnalyticsTracker.getInstance().report();
        // The callback activity is closed only after the result has been delivered and reported.
        activity.finish();
    }

    /**
     * onIcbcResp 工银e支付结果
     */
    public void onIcbcResp(@NonNull Activity activity, @NonNull com.icbc.paysdk.model.c_2 resp) {
        // Only the status "1" counts as success; every other value is reported as a cancel, never
        // as a failure.
        if ("1".equals(resp.a())) {
            onResult(PayResult.success(activity.getString(R.string.cashier_pay_result_succeed_txt)));
            CashierAnalyticsTracker.getInstance().setResult(0);
        } else { // 工银e支付取消
            onResult(PayResult.failure(activity.getString(R.string.cashier_pay_cancel)));
            CashierAnalyticsTracker.getInstance().setResult(2);
        }
        CashierAnalyticsTracker.getInstance().report();
        activity.finish();
    }

    /**
     * Success emits the result and then completes. A failure ends the stream with a
     * RuntimeException whose message is the error text, so subscribers get failure text through
     * onError, not through onNext.
     */
    public void onResult(PayResult resp) {
        if (mSubject == null) {
            return;
        }
        if (resp.isSuccess()) {
            mSubject.onNext(resp);
            mSubject.onCompleted();
        } else {
            mSubject.onError(new RuntimeException(resp.getErrorMessage()));
        }
    }

    public void onWXResp(Activity activity, BaseResp baseResponse) {
        // Responses of any other type are ignored entirely: nothing is emitted or reported, and
        // the activity is not finished.
        if (baseResponse.getType() == 5) { // 微信支付
            PayResult<String> payResult;
            switch (baseResponse.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // On success the payload is the extData string that was attached to the
                    // request.
                    payResult = PayResult.success(((PayResp) baseResponse).extData);
                    CashierAnalyticsTracker.getInstance().setResult(0);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payResult = PayResult.failure(activity.getString(R.string.cashier_pay_cancel));
                    CashierAnalyticsTracker.getInstance().setResult(2);
                    break;
                default: // 支付失败
                    payResult = PayResult.failure(activity.getString(R.string.cashier_pay_result_failed_txt));
                    CashierAnalyticsTracker.getInstance().setResult(1);
                    // A failed response logs its error code, error text, openId and transaction
                    // values.
                    payFailedCodeLog(LogContext.CHANNEL_WECHAT, "errCode=" + baseResponse.errCode + ", " +
                            "errStr=" + baseResponse.errStr + ", " +
                            "openId=" + baseResponse.openId + ", " +
                            "transaction=" + baseResponse.transaction);
            }
            onResult(payResult);
            CashierAnalyticsTracker.getInstance().setThirdCode(String.valueOf(baseResponse.errCode));
            CashierAnalyticsTracker.getInstance().report();
            // Finishing happens only for pay responses, so any other response leaves the calling
            // activity open.
            activity.finish();
        }
    }

    public Observable<PayResult<String>> unionPay(Activity activity, String tn) {
        mSubject = BehaviorSubject.create();
        try {
            // The outcome is not delivered here; a synchronous throw from the SDK becomes a
            // PayChannelException on the subject and is logged.
            UPPayAssistEx.startPay(activity, null, null, tn, "00");
        } catch (Throwable th) {
            mSubject.onError(new PayChannelException(
                    activity.getString(R.string.cashier_unionpay_error_tips),
                    th, 3));

            CashierCodeLog.e(PayHelper.class, new LogContext(
                    LogContext.CATEGORY_CASHIER,
                    LogContext.CATEGORY_SDK_CALL,
                    "UPPayAssistEx_startPay"), th, activity);
        }

        return mSubject;
    }

    public Observable<PayResult<String>> unionSEPay(Activity activity, String tn, String seType) {
        mSubject = BehaviorSubject.create();
        try {
            // Like unionPay, but with the secure-element type, usually taken from getSEPayInfo,
            // passed to the SDK.
            UPPayAssistEx.startSEPay(activity, null, null, tn, "00", seType);
        } catch (Throwable th) {
            mSubject.onError(new PayChannelException(
                    activity.getString(R.string.cashier_unionpay_error_tips),
                    th, 7));

            CashierCodeLog.e(PayHelper.class, new LogContext(
                    LogContext.CATEGORY_CASHIER,
                    LogContext.CATEGORY_SDK_CALL,
                    "UPPayAssistEx_startSEPay"), th, activity);
        }

        return mSubject;
    }

    public Observable<PayResult<String>> wechatPay(Activity activity, PayReq req) {
        mSubject = BehaviorSubject.create();

        // The API is created and registered with the request's appId before the request is sent.
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, req.appId);

        // 将该app注册到微信
        wxapi.registerApp(req.appId);

        // 检查安装
        if (!wxapi.isWXAppInstalled()) {
            // A missing app is reported through the subject as a CashierException carrying the
            // not-supported text.
            mSubject.onError(new CashierException(activity.getString(R.string.cashier_not_support_wechat)));
        }

        wxapi.sendReq(req);

        return mSubject;
    }

    // 工行支付错误回调
    public void onIcbcResp(@NonNull Activity activity, @NonNull com.icbc.paysdk.model.d_2 errorResp) {
        // Every SDK error callback is reported as a failure with result 1, and only its error type
        // is logged.
        onResult(PayResult.failure(activity.getString(R.string.cashier_pay_result_failed_txt)));
        CashierAnalyticsTracker.getInstance().setResult(1);
        CashierAnalyticsTracker.getInstance().report();
        payFailedCodeLog(LogContext.CHANNEL_ICBC, "errorType=" + errorResp.a());
        activity.finish();
    }

    /**
     * Outcome value for one payment. Success is decided only by whether errorMessage is null, so a
     * successful result may carry null data.
     */
    public static final class PayResult<T> {
        public final String errorMessage;
        public final T data;

        public PayResult(String errorMessage, T data) {
            this.errorMessage = errorMessage;
            this.data = data;
        }

        /**
         * Returns a raw PayResult, so the type argument is lost at call sites.
         */
        public static <T> PayResult success(T data) {
            return new PayResult<T>(null, data);
        }

        public static PayResult failure(String errorMessage) {
            return new PayResult<>(errorMessage, null);
        }

        public boolean isSuccess() {
            return this.errorMessage == null;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Static registry of result observables keyed per trade, so the same trade and token always
     * get the same holder.
     */
    public static class PendingPay {

        /**
         * Shared static HashMap with no synchronization; entries are only ever added here.
         */
        public static Map<String, PendingPay> instances = new HashMap<>();
        public Observable<? extends PayResult> subject;

        /**
         * The key is a plain concatenation, so tradeNo "T1" with payToken "P2" gives "T1P2".
         */
        public static String keyOf(String tradeNo, String payToken) {
            return tradeNo + payToken;
        }

        /**
         * The arguments are not stored; a holder is identified only by its map key.
         */
        public PendingPay(String tradeNo, String payToken) {

        }

        /**
         * Creates the holder on the first lookup for a key and returns the same instance on every
         * later call.
         */
        public static PendingPay getOrCreate(String tradeNo, String payToken) {
            String key = keyOf(tradeNo, payToken);
            if (instances.get(key) == null) {
                instances.put(key, new PendingPay(tradeNo, payToken));
            }

            return instances.get(key);
        }

        /**
         * Drops only the observable; the holder stays in instances.
         */
        public void clearSubject() {
            this.subject = null;
        }

        public void setSubject(Observable<? extends PayResult> subject) {
            this.subject = subject;
        }

        public Observable<? extends PayResult> getSubject() {
            return subject;
        }

    }

}
