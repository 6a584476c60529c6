/*
 * Shows a non-empty tip as a toast. Every other method here funnels into showTip: a forwards the
 * caller's context, while handleResult and handle always use the application context.
 */
package com.calrevex.user;

import android.content.Context;
import android.text.TextUtils;

import com.calrevex.CalrevexApp;
import com.calrevex.model.Member;
import com.calrevex.util.ToastUtil;

/**
 * Shows the tip text a successful account call returns besides "success" (a reward, a warning
 * ...), as a toast.
 */
public class ErrorTipUtil {

    public static void showTip(Context context, String tip) {
        // A null context or a null or empty tip makes the call do nothing, so callers can pass a
        // response's tip without checking it first.
        if (context == null || TextUtils.isEmpty(tip)) {
            return;
        }
        ToastUtil.showToast(context, tip);
    }

    public static void a(Context context, String tip) {
        showTip(context, tip);
    }

    /** The tip of a call made for the member (shown in the app's context). */
    public static void handleResult(Member member, String tip) {
        showTip(CalrevexApp.getAppContext(), tip);
    }

    public static void handle(Member member, String tip) {
        handleResult(member, tip);
    }
}
