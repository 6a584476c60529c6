package com.calbefen.net;

import com.calbefen.util.LazyValue;
import com.meituan.android.movie.cache.CachePolicy;

public class DramaApiHolder {
    public ServiceFactory serviceFactory;

    /**
     * The holder and its ServiceFactory are created on the first getInstance call.
     */
    public static final LazyValue<DramaApiHolder> INSTANCE = new LazyValue<DramaApiHolder>() {
        @Override
        public DramaApiHolder create() {
            return new DramaApiHolder();
        }
    };

    public DramaApiHolder() {
        serviceFactory = new ServiceFactory();
    }

    public static DramaApiHolder getInstance() {
        return INSTANCE.get();
    }

    /**
     * Like getDefaultApi, this uses index 0, but with an explicit cache policy and duration.
     */
    public DramaApi getApi(CachePolicy cachePolicy, CacheDuration cacheDuration) {
        return serviceFactory.create(0, DramaApi.class, cachePolicy, cacheDuration);
    }

    public DramaApi getPreferredApi() {
        return serviceFactory.create(1, DramaApi.class);
    }

    public DramaApi getDefaultApi() {
        return serviceFactory.create(0, DramaApi.class);
    }

    //广告
    public DramaApi getAdApi() {
        // Index 4. getPreferredApi uses 1, and the other getters use 0.
        return serviceFactory.create(4, DramaApi.class);
    }
}
