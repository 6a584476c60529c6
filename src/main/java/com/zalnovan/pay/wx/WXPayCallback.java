/*
 * Generic result callback. AlipayUtils uses it raw, passing its Object tag, and sends the SDK's
 * memo as extra or message.
 */
package com.zalnovan.pay.wx;

/**
 * Outcome of a WeChat (or Alipay) payment started for a caller; tag is what the caller passed
 * along with the payment.
 */
public interface WXPayCallback<T> {
    void onPaySuccess(String extra, T tag);

    /**
     * failed is true for a failure, false for a cancel.
     */
    void onPayResult(boolean failed, String message, T tag);
}
