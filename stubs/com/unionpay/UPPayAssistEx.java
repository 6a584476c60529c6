// Stand-in for the UnionPay SDK (com.unionpay), which no registry serves: payment, so a plain stand-in: the UnionPay plugin is never found, so nothing is paid.
// UPPayAssistEx: starts a UnionPay payment; returns PLUGIN_NOT_FOUND as no plugin is installed.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSamsungPay(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode,
            String seType) {
        return PLUGIN_NOT_FOUND;
    }

    /** Answers at once that no secure-element pay is supported. */
    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError("", "", "", "not supported");
        }
        return PLUGIN_NOT_FOUND;
    }
}
