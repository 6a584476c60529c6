// Stand-in for the old UnionPay mobile plugin (com.unionpay.upomp), which no registry serves: payment, so a plain stand-in: no result is ever there (null), so nothing is paid.
// UPOMP: the plugin's static entry: init() and the result of the last payment.
package com.unionpay.upomp.bypay.util;

public class UPOMP {
    private static String payResult;

    public static void init() {
        payResult = null;
    }

    /** The result XML of the last payment, or null when there is none. */
    public static String getPayResult() {
        return payResult;
    }
}
