package com.calrevex.net.my;

import com.calrevex.base.LazyHolder;
import com.meituan.android.movie.cache.CachePolicy;

public class DramaApiProvider {

    /**
     * Built lazily on first get(); the private constructor keeps other code from making more.
     */
    public static final LazyHolder<DramaApiProvider> instanceHolder =
            new LazyHolder<DramaApiProvider>() {
                @Override
                public DramaApiProvider create() {
                    return new DramaApiProvider();
                }
            };

    public static DramaApiProvider getInstance() {
        return instanceHolder.get();
    }

    public ApiServiceFactory serviceFactory;

    private DramaApiProvider() {
        serviceFactory = new ApiServiceFactory();
    }

    /**
     * Each getter builds a new service from a BaseUrlTable index, e.g. 4 for ads and 5 for cached
     * calls, and reads the current :api setting each time.
     */
    public DramaApi getAdApi() {
        return serviceFactory.createService(4, DramaApi.class);
    }

    public DramaApi getCachedApi(CachePolicy policy, CacheDuration duration) {
        return serviceFactory.createService(5, DramaApi.class, policy, duration);
    }

    public DramaApi getMovieApi() {
        return serviceFactory.createService(3, DramaApi.class);
    }

    /** The movie service's api (the mmdb/... calls), same as {@link #getMovieApi()}. */
    public DramaApi getDrarevelApi() {
        return getMovieApi();
    }

    public DramaApi getShowApi() {
        return serviceFactory.createService(0, DramaApi.class);
    }

    public DramaApi getCommentApi() {
        return serviceFactory.createService(1, DramaApi.class);
    }

    public DramaApi getCommentCachedApi(CachePolicy policy, CacheDuration duration) {
        return serviceFactory.createService(1, DramaApi.class, policy, duration);
    }

    /** The app's own api (BaseUrlTable index 6): search, notices, app constants, advice, menus. */
    public DramaApi getApiService() {
        return serviceFactory.createService(6, DramaApi.class);
    }

    public DramaApi getAnnounceApi() {
        return getApiService();
    }

    public DramaApi getDianpingApi() {
        return getApiService();
    }

    public DramaApi getDianpingCachedApi(CachePolicy policy, CacheDuration duration) {
        return serviceFactory.createService(6, DramaApi.class, policy, duration);
    }

}
