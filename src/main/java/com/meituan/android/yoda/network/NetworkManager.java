/*
 * A singleton that keeps one context for the SDK's requests. init stores the application context
 * when there is one, so an Activity passed in is not held. A null argument is ignored and the
 * earlier context stays, and getContext returns null until the first init.
 */
package com.meituan.android.yoda.network;

import android.content.Context;

/** Network setup of the verification SDK: keeps the context its requests are made with. */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();
    private volatile Context context;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        if (ctx != null) {
            // getApplicationContext can return null, and then the given context itself is kept.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public Context getContext() {
        return context;
    }
}
