/*
 * Starts payments through the Alipay, Bestpay and WeChat SDKs with parameters taken from the first
 * pay entry of a PayFeed or from a VipCardUnion, and turns Alipay result strings into a success
 * flag and a message. The do* methods build an order string with joinParams from firstPayParams
 * and hand it to the SDK. The Alipay calls run the blocking PayTask on a new thread. doAliPay
 * reports back through a Handler message that is later read with payResultProcess, and doAliAppPay
 * reports through a callback on the UI thread. The class keeps no state between calls.
 */
package com.calrevex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.calrevex.model.pay.Pay;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.PayParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnovan.pay.model.vipcard.VipCardUnion;

import java.util.List;

public class PayHelper {

    /** Told whether a finished pay call succeeded, with a message for the user. */
    public interface IPayResult {
        void payResult(boolean success, String message);
    }

    /** Told how an Alipay app payment ended: success, and the raw result of the SDK. */
    public interface AliAppPayCallback {
        void onResult(boolean success, String payInfo);
    }

    /** The Handler message that carries an Alipay result string (see payResultProcess type 1). */
    public static final int MSG_ALIPAY_RESULT = 1;
    /**
     * Used both as the PayReq app id and to create the IWXAPI, so the two always match.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Turns the raw result of a pay SDK call into success or a message. Type 1 is an Alipay
     * result string ({@link Result}): only status "9000" is a success.
     */
    public static void payResultProcess(Activity activity, int type, String rawResult, IPayResult callback) {
        // With no callback there is no one to tell, so the result is dropped before parsing.
        if (callback == null) {
            return;
        }
        if (type == 1) {
            // Result parses the raw Alipay string and its resultStatus picks the message. 8000,
            // 6001 and 6002 are not successes but each gets its own message. Any other status, and
            // any type other than 1, reports a plain failure.
            String status = new Result(rawResult).resultStatus;
            if ("9000".equals(status)) {
                callback.payResult(true, "支付成功");
            } else if ("8000".equals(status)) {
                callback.payResult(false, "正在处理中");
            } else if ("6001".equals(status)) {
                callback.payResult(false, "操作已取消");
            } else if ("6002".equals(status)) {
                callback.payResult(false, "网络连接失败");
            } else {
                callback.payResult(false, "支付失败");
            }
        } else {
            callback.payResult(false, "支付失败");
        }
    }

    /**
     * Joins the card's union pay params into unquoted name=value pairs and starts Bestpay with
     * that string. Nothing happens if the activity, the card or its params are null or empty.
     */
    public static void startBestPay(Activity activity, VipCardUnion vipcard) {
        if (activity != null && vipcard != null && vipcard.payParams != null && !vipcard.payParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            // first keeps the '&' off the front, so params a=1 and b=2 give a=1&b=2.
            boolean first = true;
            for (VipCardUnion.UnionPayParam param : vipcard.payParams) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(param.paramName).append("=").append(param.paramValue);
            }

           new PaymentTask(activity).pay(sb.toString());
        }
    }

    /** The parameters of the feed's first pay entry, or null when there is none. */
    private static List<PayParam> firstPayParams(PayFeed payFeed) {
        // Each check on getPayList() keeps get(0) from running on a null or empty list.
        if (payFeed == null || payFeed.getPayList() == null || payFeed.getPayList().isEmpty()) {
            return null;
        }
        Pay pay = payFeed.getPayList().get(0);
        return pay == null ? null : pay.getPayParams();
    }

    /** name=value pairs joined with '&', values quoted when quote is set (Alipay's order string). */
    private static String joinParams(List<PayParam> params, boolean quote) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (PayParam param : params) {
                // A separator goes before every pair but the first, because the builder is empty
                // only before the first pair. With quote on, a=1 and b=2 give a="1"&b="2"; with it
                // off they give a=1&b=2. A null list yields an empty string.
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(param.getParamName()).append("=");
                if (quote) {
                    sb.append("\"").append(param.getParamValue()).append("\"");
                } else {
                    sb.append(param.getParamValue());
                }
            }
        }
        return sb.toString();
    }

    /** 翼支付 (Bestpay): hands the order's pay parameters to the Bestpay SDK. */
    public static void doBestPay(Activity activity, PayFeed payFeed) {
        List<PayParam> params = firstPayParams(payFeed);
        if (activity == null || params == null || params.isEmpty()) {
            return;
        }
        // Bestpay gets the values unquoted.
        new PaymentTask(activity).pay(joinParams(params, false));
    }

    /** WeChat app payment with the prepay values of the feed. */
    public static void doWxAppAPay(Activity activity, PayFeed payFeed) {
        if (activity == null || payFeed == null) {
            return;
        }
        // Each PayReq field is read from the feed by its PayFeed key. The toast only says that the
        // WeChat app is being opened; the outcome of the payment is not known here.
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = payFeed.getPayValue(PayFeed.WX_PARTNER_ID);
        req.prepayId = payFeed.getPayValue(PayFeed.WX_PREPAY_ID);
        req.nonceStr = payFeed.getPayValue(PayFeed.WX_NONCESTR);
        req.timeStamp = payFeed.getPayValue(PayFeed.WX_TIMESTAMP);
        req.packageValue = payFeed.getPayValue(PayFeed.WX_PACKAGE);
        req.sign = payFeed.getPayValue(PayFeed.WX_SIGN);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        wxApi.sendReq(req);
        Toast.makeText(activity, "开始调用微信APP", Toast.LENGTH_SHORT).show();
    }

    /**
     * Alipay (mobile secure pay): pays on a worker thread and sends the SDK's result string to
     * handler as message MSG_ALIPAY_RESULT, to be read with payResultProcess(…, 1, …).
     */
    public static void doAliPay(final Activity activity, PayFeed payFeed, final Handler handler) {
        List<PayParam> params = firstPayParams(payFeed);
        if (activity == null || params == null || params.isEmpty()) {
            return;
        }
        // Alipay's order string has its values in double quotes.
        final String orderInfo = joinParams(params, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs off the main
                // thread.
                String result = new PayTask(activity).pay(orderInfo, true);
                if (handler != null) {
                    // The raw result string travels as the message's obj under MSG_ALIPAY_RESULT.
                    // With no handler the result is lost.
                    Message msg = handler.obtainMessage(MSG_ALIPAY_RESULT, result);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Alipay app payment: pays on a worker thread and tells callback on the main thread when the
     * result status is 9000 (success); the pay screen's callback opens the success page.
     */
    public static void doAliAppPay(final Activity activity, PayFeed payFeed, final AliAppPayCallback callback) {
        List<PayParam> params = firstPayParams(payFeed);
        if (activity == null || params == null || params.isEmpty()) {
            return;
        }
        final String orderInfo = joinParams(params, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(orderInfo, true);
                // Success is decided on the worker thread. The callback is then posted to the UI
                // thread so it can touch views.
                final boolean success = "9000".equals(new Result(result).resultStatus);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 9000 result reaches the callback. Failed or cancelled payments
                        // produce no call at all, so callers never get onResult(false, …).
                        if (callback != null && success) {
                            callback.onResult(success, result);
                        }
                    }
                });
            }
        }).start();
    }
}
