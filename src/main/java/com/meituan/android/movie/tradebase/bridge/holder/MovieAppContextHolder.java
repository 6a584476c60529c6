package com.meituan.android.movie.tradebase.bridge.holder;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieAppContext;

public final class MovieAppContextHolder {
    /**
     * Volatile so that the double-checked lock publishes a fully built instance.
     */
    public static volatile MovieAppContext appContext = null;

    /**
     * Loaded lazily under the class lock. A null result is not kept, so later calls try again.
     */
    public static MovieAppContext getAppContext() {
        if (appContext == null) {
            synchronized (MovieAppContextHolder.class) {
                if (appContext == null) {
                    appContext = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieAppContext.class);
                }
            }
        }
        return appContext;
    }
}
