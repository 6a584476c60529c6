package com.drarevel.android.pay.cashier.bridge;

import android.app.Activity;
import android.widget.ImageView;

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
}
