/*
 * Starts an Alipay payment on a new thread, since PayTask.payV2 blocks until the user finishes. It
 * then posts the resultStatus back to the main looper and maps it to exactly one listener call,
 * followed by the matching callback call. The listener supplies the activity the SDK needs, and it
 * must be non-null for a payment to start.
 */
package com.zalnovan.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalnovan.pay.wx.WXPayCallback;

import java.util.Map;

/**
 * Runs an Alipay payment off the main thread and reports its result status on the main thread:
 * "9000" success, "6001" cancel, anything else failure.
 */
public final class AlipayUtils {
    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CANCEL = "6001";

    public interface AlipayListener {
        Activity getActivity();

        void onPaySuccess(String errCode);

        void onPayFailed(String errCode);

        void onPayCancel(String errCode);
    }

    private AlipayUtils() {
    }

    /**
     * Pays orderInfo; the listener and then callback (when given, with tag) hear the outcome.
     */
    @SuppressWarnings("unchecked")
    public static void pay(final String orderInfo, final AlipayListener listener, final WXPayCallback callback,
                           final Object tag) {
        // A null listener, a listener without an activity, or an empty orderInfo is reported to
        // callback as a failure ("order not valid"), and the listener hears nothing.
        final Activity activity = listener == null ? null : listener.getActivity();
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            if (callback != null) {
                callback.onPayResult(true, "order not valid", tag);
            }
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument asks the SDK to show its loading view. A null result leaves
                // status null, which falls to the failure branch.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String status = result == null ? null : result.get("resultStatus");
                final String memo = result == null ? null : result.get("memo");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener always hears first. The callback then gets memo, with
                        // failed set to false for a cancel and true for any other non-success
                        // status.
                        if (STATUS_SUCCESS.equals(status)) {
                            listener.onPaySuccess(status);
                            if (callback != null) {
                                callback.onPaySuccess(memo, tag);
                            }
                        } else if (STATUS_CANCEL.equals(status)) {
                            listener.onPayCancel(status);
                            if (callback != null) {
                                callback.onPayResult(false, memo, tag);
                            }
                        } else {
                            listener.onPayFailed(status);
                            if (callback != null) {
                                callback.onPayResult(true, memo, tag);
                            }
                        }
                    }
                });
            }
        }, "alipay").start();
    }
}
