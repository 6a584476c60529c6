// Stand-in for the Tenpay one-click-pay SDK (com.tenpay.android.oneclickpay), which no registry serves: payment, so a plain stand-in: every call reports a failure (code "-1"), so nothing is paid or bound.
// IPayCallback: receives the outcome: resultCode "0" is success, others carry a message.
package com.tenpay.android.oneclickpay.open;

public interface IPayCallback {
    void onPayCallback(String resultCode, String resultMsg);
}
