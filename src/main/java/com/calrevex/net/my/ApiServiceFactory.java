package com.calrevex.net.my;

import android.util.Pair;

import com.calrevex.base.UserManager;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.network.CacheFactory;
import com.calrevex.base.network.CallFactoryProvider;
import com.calrevex.base.network.IoSchedulers;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.util.PrefsStore;
import com.meituan.android.movie.cache.CacheServiceBuilder;
import com.meituan.android.movie.cache.CacheKeyGenerator;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.CacheRequest;
import com.meituan.android.movie.cache.GsonConverter;
import com.meituan.android.movie.cache.Serializer;
import com.meituan.android.movie.cache.MovieCache;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

/**
 * Each createService rebuilds retrofit for the requested base URL, then wraps the service in the
 * cache layer.
 */
public class ApiServiceFactory {

    public static final String TAG = "f";
    public RawCallFactories.Factory callFactory;
    public Retrofit retrofit;

    public MovieCache cacheFactory;

    public ApiServiceFactory() {
        this.callFactory = CallFactoryProvider.getCallFactory();
        this.cacheFactory = CacheFactory.getCache();
    }

    // ":api" values 0 and 2 select the online URL, others the test URL.
    public final String getBaseUrl(int index) {
        Pair<String, String> urls = BaseUrlTable.getUrlPair(index);
        // Read on every call, so switching :api affects services created afterwards; a missing key
        // counts as 0, the online URL.
        int apiEnv = PrefsStore.getInstance(ContextHolder.getContext()).getInt(":api", 0);
        // Stays empty when the index has no entry in BaseUrlTable.
        String baseUrl = "";
        if (null != urls) {
            baseUrl = apiEnv == 0 || apiEnv == 2 ? urls.first : urls.second;
        }
        ToastLocationUtils.logEventWithValue(TAG, "base url = " + baseUrl);
        return baseUrl;
    }

    public final void initRetrofit(int index) {
        retrofit = new Retrofit.Builder()
                .callFactory(callFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a(IoSchedulers.getIoScheduler()))
                .addConverterFactory(GsonConverterFactory.a())
                .baseUrl(getBaseUrl(index))
                .build();
    }

    public <T> T createService(int index, Class<T> serviceClass) {
        // Without an explicit policy, the service ignores the cache.
        return createService(index, serviceClass, CachePolicy.IGNORE_CACHE);
    }

    public <T> T createService(int index, Class<T> serviceClass, CachePolicy cachePolicy) {
        // Must run first, because retrofit.create below uses the instance this builds.
        initRetrofit(index);
        return createCachedService(retrofit.create(serviceClass), serviceClass, cachePolicy, new GsonConverter(new com.google.gson.Gson()));
    }

    public <T> T createService(int index, Class<T> serviceClass, CachePolicy cachePolicy, CacheDuration duration) {
        initRetrofit(index);
        return createCachedService(retrofit.create(serviceClass), serviceClass, cachePolicy, duration, new GsonConverter(new com.google.gson.Gson()));
    }

    public final <T> T createCachedService(T target, Class<T> targetClass, CachePolicy cachePolicy, Serializer cacheCallback) {
        CacheServiceBuilder cacheBuilder = new CacheServiceBuilder();
        cacheBuilder.setCache(cacheFactory);
        cacheBuilder.setPolicy(cachePolicy);
        cacheBuilder.setSerializer(cacheCallback);
        cacheBuilder.setKeyGenerator(new CacheKeyGenerator() {
            @Override
            public String generateKey(CacheRequest calRequest) {
                // The session ID is appended to each key so cached responses are kept apart per
                // logged-in session.
                return defaultKey(calRequest) + UserManager.getInstance().getSessionId();
            }
        });
        return cacheBuilder.createService(targetClass, target);
    }

    /**
     * Same as the four-argument overload plus an expiry; duration must be non-null, since it is
     * dereferenced.
     */
    public final <T> T createCachedService(T target, Class<T> targetClass, CachePolicy cachePolicy, CacheDuration duration, Serializer cacheCallback) {
        CacheServiceBuilder cacheBuilder = new CacheServiceBuilder();
        cacheBuilder.setCache(cacheFactory);
        cacheBuilder.setPolicy(cachePolicy);
        // For example, weekExpiry passes 7 with TimeUnit.DAYS.
        cacheBuilder.setExpiry(duration.value(), duration.timeUnit());
        cacheBuilder.setSerializer(cacheCallback);
        cacheBuilder.setKeyGenerator(new CacheKeyGenerator() {
            @Override
            public String generateKey(CacheRequest calRequest) {
                return defaultKey(calRequest) + UserManager.getInstance().getSessionId();
            }
        });
        return cacheBuilder.createService(targetClass, target);
    }

}
