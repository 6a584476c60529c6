package com.meituan.android.movie.tradebase.bridge.holder;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;

public final class MovieRetrofitFacadeHolder {
    /**
     * Volatile so that the double-checked lock publishes a fully built facade.
     */
    public static volatile IMovieRetrofitFacade facade = null;

    /**
     * Loaded lazily under the class lock. A null result is not kept, so later calls try again.
     */
    public static IMovieRetrofitFacade getFacade() {
        if (facade == null) {
            synchronized (MovieRetrofitFacadeHolder.class) {
                if (facade == null) {
                    facade = ProviderLoader.load(ApplicationContextHolder.getAppContext(), IMovieRetrofitFacade.class);
                }
            }
        }
        return facade;
    }
}
