// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: payment and sign-in, so a plain stand-in: every request ends as cancelled by the user (resultStatus 6001).
// PayTask: pays an order; the result string (or map) has resultStatus, memo and result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String CANCELLED_STATUS = "6001";
    static final String CANCELLED_MEMO = "用户中途取消";
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + CANCELLED_STATUS + "};memo={" + CANCELLED_MEMO + "};result={}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED_STATUS);
        result.put("memo", CANCELLED_MEMO);
        result.put("result", "");
        return result;
    }

    /**
     * This stub always returns a fixed string, unlike the Alipay SDK, which reports the version of
     * the library actually bundled.
     */
    public String getVersion() {
        return "15.0.0";
    }
}
