package com.drarevel.android.pay.cashier.webpay;

/**
 * content: 需要子类实现的接口定义
 */

public interface PayHandler {

    /**
     * Returns true when the URL was consumed and something was sent to the callback.
     */
    boolean handleUrl(String url);

    void onCancel();

    void onFail(String reason);
}
