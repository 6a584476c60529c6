package com.meituan.android.movie.tradebase.bridge.holder;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;

public final class MovieImageLoaderHolder {
    /**
     * Volatile so that the double-checked lock publishes a fully built loader.
     */
    public static volatile MovieImageLoader imageLoader = null;

    /**
     * Loaded lazily under the class lock. A null result is not kept, so later calls try again.
     */
    public static MovieImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (MovieImageLoaderHolder.class) {
                if (imageLoader == null) {
                    imageLoader = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieImageLoader.class);
                }
            }
        }
        return imageLoader;
    }
}
