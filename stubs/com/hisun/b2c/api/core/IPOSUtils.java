// Stand-in for the Hisun mobile-pay SDK (com.hisun.b2c.api.core), which no registry serves: payment, so a plain stand-in: no payment plugin is there, so nothing starts and nothing is paid.
// IPOSUtils: would start the pay plugin with the order XML and report to the handler.
package com.hisun.b2c.api.core;

import android.app.Activity;
import android.os.Handler;

public class IPOSUtils {
    private final Activity activity;

    public IPOSUtils(Activity activity) {
        this.activity = activity;
    }

    public void iPay(String requestXml, int tranType, Handler handler) {
    }
}
