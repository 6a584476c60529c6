package com.meituan.android.movie.tradebase.bridge.holder;

import android.content.Context;

public final class ApplicationContextHolder {
    public static ApplicationContextHolder instance;

    public Context appContext;

    /**
     * Only the first call counts. It keeps the application context, never the passed context
     * itself.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ApplicationContextHolder();
            instance.appContext = context.getApplicationContext();
        }
    }

    /**
     * Null until init has run. The provider holders pass that null on to ProviderLoader.
     */
    public static Context getAppContext() {
        return instance != null ? instance.appContext : null;
    }
}
