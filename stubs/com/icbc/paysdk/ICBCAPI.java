// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// ICBCAPI: starts an ICBC e-pay (a(activity, request)) and reads the result the bank app sends back (a(intent, handler)).
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;

import com.icbc.paysdk.model.b_2;
import com.icbc.paysdk.model.c_2;
import com.icbc.paysdk.model.d_2;

public class ICBCAPI {
    /** Extra of the result intent holding the result code ("1" paid). */
    public static final String EXTRA_RESULT = "icbc_pay_result";

    public ICBCAPI() {
    }

    /** Starts the payment in the ICBC app; none is there, so nothing starts and no result comes. */
    public void a(Activity activity, b_2 request) {
    }

    /** Reads a result intent: its result code goes to handler.a(c_2), an intent without one to handler.a(d_2). */
    public void a(Intent intent, k handler) {
        if (intent == null || handler == null) {
            return;
        }
        String code = intent.getStringExtra(EXTRA_RESULT);
        if (code != null) {
            handler.a(new c_2(code));
        } else {
            handler.a(new d_2("no_result"));
        }
    }
}
