package com.calrevex.pay;

import android.app.Activity;

import com.bestpay.app.PaymentTask;
import com.zalnovan.pay.model.vipcard.VipCardUnion;

public class PayHelper {

    /** Told whether a finished pay call succeeded, with a message for the user. */
    public interface IPayResult {
        void payResult(boolean success, String message);
    }

    /**
     * Turns the raw result of a pay SDK call into success or a message. Type 1 is an Alipay
     * result string ({@link Result}): only status "9000" is a success.
     */
    public static void payResultProcess(Activity activity, int type, String rawResult, IPayResult callback) {
        if (callback == null) {
            return;
        }
        if (type == 1) {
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

    public static void startBestPay(Activity activity, VipCardUnion vipcard) {
        if (activity != null && vipcard != null && vipcard.payParams != null && !vipcard.payParams.isEmpty()) {
            StringBuilder sb = new StringBuilder();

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

}
