package com.drarevel.android.pay.cashier.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 收银台所需服务列表
 */
public interface HostBridge {

    /**
     * for image loading
     */
    void loadImage(String url, ImageView imageView);

    /**
     * 发送端上事件
     */
    void sendEvent(String type, int code, int status);

    /**
     * CashierCodeLog.logE also sends error logs through here, passing CashierCodeLog.class, the
     * title and the message.
     */
    void navigate(Class viewClass, String action, String model);

    CashierLogger createReporter(Object model);

    void openWebPage(Activity activity, String url);

    /**
     * 同<code>openWebPage</code>，只是需要获取web页面返回结果
     */
    void openWebPageForResult(Activity activity, String url, int requestId);

    <T> T getService(String hostServiceClassName, Class<T> serviceClass);

    /**
     * Shows a short message to the user on the cashier screens (a toast by default).
     */
    default void showMessage(Activity activity, String message) {
        if (activity != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the user a payment did not go through (the message says why).
     */
    default void notifyPayFailure(Activity activity, String message) {
        showMessage(activity, message);
    }
}
