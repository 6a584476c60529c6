package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.cache.CachePolicy;

/**
 * Bridge to the host's Retrofit setup. The overload taking a Gson lets a caller supply its own
 * type adapters instead of the default converter.
 */
@Keep
public interface IMovieRetrofitFacade extends IProvider {

    /**
     * 提供Retrofit Service.
     * @param serviceClz Service类型
     * @param cachePolicy 缓存策略
     * @param <T> Api接口类型
     * @return Api Service.
     */
    <T> T forRetrofitService(Class<T> serviceClz, CachePolicy cachePolicy);

    /**
     * 提供Retrofit Service.
     * @param serviceClz Service类型
     * @param cachePolicy 缓存策略
     * @param converter 使用自定义的Json序列化框架
     * @param <T> Api接口类型
     * @return Api Service.
     */
    <T> T forRetrofitService(Class<T> serviceClz, CachePolicy cachePolicy, Gson converter);
}
