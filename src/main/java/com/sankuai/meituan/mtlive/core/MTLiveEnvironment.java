/*
 * Process-wide holder of a Context, set by init and read with getContext. The field is volatile,
 * so a context set on one thread is seen by readers on others.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

/** The live/VOD SDK's environment: the application context the host gives it at start-up. */
public final class MTLiveEnvironment {

    private static final MTLiveEnvironment INSTANCE = new MTLiveEnvironment();

    private volatile Context context;

    private MTLiveEnvironment() {
    }

    public static MTLiveEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        if (ctx != null) {
            // The application context is kept when there is one, so no Activity is held past its
            // life. A null argument leaves the earlier value in place.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Null before init. */
    public Context getContext() {
        return context;
    }
}
