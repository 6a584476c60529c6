// Stand-in for the Bestpay SDK (com.bestpay), which no registry serves: payment, so a plain stand-in: no payment is made (it is not paid).
// Plugin: the plugin host of the Bestpay SDK; mContext is the context it was started with (none here).
package com.bestpay.plugin;

import android.content.Context;

public class Plugin {
    public static Context mContext;
}
