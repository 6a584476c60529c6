// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: payment and sign-in, so a plain stand-in: every request ends as cancelled by the user (resultStatus 6001).
// AuthTask: signs in with Alipay; the result string (or map) has resultStatus, memo and result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized String auth(String authInfo, boolean isShowLoading) {
        return "resultStatus={" + PayTask.CANCELLED_STATUS + "};memo={" + PayTask.CANCELLED_MEMO + "};result={}";
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.cancelled();
    }
}
