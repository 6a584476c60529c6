// Stand-in for the Umeng online-config SDK (com.umeng.onlineconfig), which no registry serves: a config server, so a plain stand-in: no parameter is ever received (getConfigParams gives "").
// OnlineConfigAgent: fetches online parameters and answers them by key.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private UmengOnlineConfigureListener listener;
    private boolean debug;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Asks the server for the parameters; there is none, so nothing arrives. */
    public void updateOnlineConfig(Context context) {
    }

    public void updateOnlineConfig(Context context, String appKey, String channel) {
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    /**
     * The listener is only stored and never called here, unlike Umeng, which hands it the fetched
     * parameters as JSON.
     */
    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void removeOnlineConfigListener() {
        this.listener = null;
    }

    /** The parameter's value; "" when it was never received. */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}
