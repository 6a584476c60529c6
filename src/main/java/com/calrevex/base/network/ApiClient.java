package com.calrevex.base.network;

import com.google.gson.Gson;
import com.calrevex.base.LazyHolder;
import com.calrevex.base.UserManager;
import com.meituan.android.movie.cache.CachePolicy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.a_2;

public final class ApiClient {
    public static final LazyHolder<ApiClient> instanceProvider = new LazyHolder<ApiClient>() {
        @Override
        public ApiClient create() {
            return new ApiClient();
        }
    };
    public final a_2.a_3 callFactory = NetworkSwitch.callFactory();
    public final com.meituan.android.movie.cache.MovieCache cache = CacheProvider.getCache();

    public static ApiClient getInstance() {
        return instanceProvider.get();
    }

    public <T> T fetchFromDefaultUrl(Class<T> cls, CachePolicy cachePolicy, com.meituan.android.movie.cache.Serializer cacheHandler, Gson gson) {
        return fetch("https://api.movies.example", cls, cachePolicy, cacheHandler, gson);
    }

    public <T> T fetch(String baseUrl, Class<T> cls, CachePolicy cachePolicy, com.meituan.android.movie.cache.Serializer cacheHandler, Gson gson) {
        Retrofit build = new Retrofit.Builder().callFactory(this.callFactory).addCallAdapterFactory(com.sankuai.meituan.retrofit2.adapter.rxjava.f_2.a(IoSchedulers.getIoScheduler())).addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a(gson)).baseUrl(baseUrl).build();
        return fetchCached(build.create(cls), cls, cachePolicy, cacheHandler);
    }

    public final <T> T fetchCached(T service, Class<T> cls, CachePolicy cachePolicy, com.meituan.android.movie.cache.Serializer cacheHandler) {
        com.meituan.android.movie.cache.CacheServiceBuilder builder = new com.meituan.android.movie.cache.CacheServiceBuilder();
        builder.setCache(this.cache);
        builder.setPolicy(cachePolicy);
        builder.setSerializer(cacheHandler);
        // Cache keys are scoped to the current session.
        builder.setKeyGenerator(new com.meituan.android.movie.cache.CacheKeyGenerator() {
            @Override
            public String generateKey(com.meituan.android.movie.cache.CacheRequest source) {
                return defaultKey(source) + UserManager.getInstance().getSessionId();
            }
        });
        return builder.createService(cls, service);
    }
}
