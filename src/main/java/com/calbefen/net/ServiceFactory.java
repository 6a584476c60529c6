/*
 * Creates Retrofit service instances per server index. Each create call rebuilds the retrofit
 * field with the base URL from getBaseUrl, the bridge's call factory, an RxJava adapter on
 * Schedulers.io() and a Gson converter, then asks it for the interface. When the net bridge
 * supplies a cache, the service is wrapped by CacheServiceBuilder with the given policy and
 * optional expiry; otherwise the plain Retrofit service is returned.
 */
package com.calbefen.net;

import android.util.Pair;

import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.bridge.INetBridge;
import com.calbefen.util.PrefsStore;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.cache.CacheServiceBuilder;
import com.meituan.android.movie.cache.MovieCache;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

import rx.schedulers.Schedulers;

/**
 * Builds the show module's Retrofit services: the server index picks a pair of base URLs from
 * HostUrls (the ":api" setting 0 or 2 takes the first, online one), the call factory and the
 * cache come from the host app's INetBridge, and each service is wrapped in the response cache
 * with the given policy.
 */
public class ServiceFactory {

    /**
     * Replaced on every create call, so it only ever reflects the most recent index.
     */
    private Retrofit retrofit;

    public ServiceFactory() {
    }

    private INetBridge netBridge() {
        return BridgeFactory.getNetBridge();
    }

    public final String getBaseUrl(int index) {
        Pair<String, String> urls = HostUrls.getHostPair(index);
        // The ":api" preference picks the environment: 0, the default, or 2 selects urls.first,
        // and any other value urls.second. For example, ":api" = 1 gives the second URL.
        int apiEnv = PrefsStore.getInstance(AppContextHolder.getContext()).getInt(":api", 0);
        String baseUrl = "";
        // An index with no host pair yields an empty base URL string.
        if (urls != null) {
            baseUrl = apiEnv == 0 || apiEnv == 2 ? urls.first : urls.second;
        }
        return baseUrl;
    }

    private void initRetrofit(int index) {
        INetBridge bridge = netBridge();
        // Without a net bridge, null is passed as the call factory.
        RawCallFactories.Factory callFactory = bridge == null ? null : bridge.getCallFactory();
        retrofit = new Retrofit.Builder()
                .callFactory(callFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.a(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.a())
                .baseUrl(getBaseUrl(index))
                .build();
    }

    /**
     * The service of server index, not cached.
     */
    public <T> T create(int index, Class<T> serviceClass) {
        // Uses IGNORE_CACHE and no expiry; the result still goes through the cache wrapper when
        // the bridge has a cache.
        return create(index, serviceClass, CachePolicy.IGNORE_CACHE, null);
    }

    /**
     * The service of server index behind the response cache; duration, when given, is how long a
     * cached reply stays valid.
     */
    public <T> T create(int index, Class<T> serviceClass, CachePolicy cachePolicy, CacheDuration duration) {
        // Rebuilt for this index on each call, so one factory can hand out services for different
        // servers.
        initRetrofit(index);
        T target = retrofit.create(serviceClass);
        INetBridge bridge = netBridge();
        MovieCache cache = bridge == null ? null : bridge.getMovieCache();
        if (cache == null) {
            return target;
        }
        CacheServiceBuilder cacheBuilder = new CacheServiceBuilder().setCache(cache).setPolicy(cachePolicy);
        if (duration != null) {
            cacheBuilder.setExpiry(duration.value(), duration.timeUnit());
        }
        return cacheBuilder.createService(serviceClass, target);
    }
}
