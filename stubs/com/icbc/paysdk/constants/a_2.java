// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// constants.a_2: the bank's server addresses the SDK uses; e is the pay-list host, f the B2C start host.
package com.icbc.paysdk.constants;

public final class a_2 {
    public static String e = "https://b2c.icbc.com.cn";
    public static String f = "https://mywap2.icbc.com.cn";

    private a_2() {
    }
}
