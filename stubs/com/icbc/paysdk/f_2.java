// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// f_2: the ICBC-through-Alipay API: f_2.a() is the one instance; a(activity, request) pays, a(intent, handler) reads the result.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import com.icbc.paysdk.model.e_2;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 a() {
        return INSTANCE;
    }

    /** Starts the payment; no Alipay or ICBC app is there, so nothing starts and no result comes. */
    public void a(Activity activity, e_2 request) {
    }

    /** Hands the result text of the intent (extra ICBCAPI.EXTRA_RESULT) to the handler, if there is one. */
    public void a(Intent intent, g_2 handler) {
        if (intent == null || handler == null) {
            return;
        }
        String data = intent.getStringExtra(ICBCAPI.EXTRA_RESULT);
        if (data != null) {
            handler.onResp(data);
        }
    }
}
