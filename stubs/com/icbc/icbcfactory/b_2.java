// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// icbcfactory.b_2: makes the ICBCAPI for an activity (a) and releases it (b).
package com.icbc.icbcfactory;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class b_2 {
    private ICBCAPI api;

    public ICBCAPI a(Context context) {
        if (api == null) {
            api = new ICBCAPI();
        }
        return api;
    }

    public void b(Context context) {
        api = null;
    }
}
