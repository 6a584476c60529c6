// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// g_2: receives the outcome of an ICBC-through-Alipay payment.
package com.icbc.paysdk;

public interface g_2 {
    void onResp(String responData);
}
