package com.calrevex.pay;

import android.app.Activity;

import com.bestpay.app.PaymentTask;
import com.zalnovan.pay.model.vipcard.VipCardUnion;

public class PayHelper {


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
