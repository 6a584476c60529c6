// Stand-in for the old UnionPay mobile plugin (com.unionpay.upomp), which no registry serves: payment, so a plain stand-in: no result is ever there (null), so nothing is paid.
// Utils: tells the plugin which app package started it.
package com.unionpay.upomp.bypay.util;

public class Utils {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
