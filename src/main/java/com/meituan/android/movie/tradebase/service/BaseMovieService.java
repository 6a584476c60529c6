package com.meituan.android.movie.tradebase.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.fluid.core.FluidInvocationHandler;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieCommon;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.EnvironmentHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieAppContextHolder;
import com.meituan.android.movie.tradebase.ApiResponseAdapterFactory;
import com.meituan.android.movie.tradebase.model.MovieResult;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base for services bound to one Retrofit interface T. It creates instances of T with different
 * cache policies and supplies common request values such as fingerprint, channel, client type and
 * user.
 */
public class BaseMovieService<T> {
    public static final Gson baseGson = new GsonBuilder().registerTypeAdapterFactory(new ApiResponseAdapterFactory()).create();
    /**
     * One raw Func1 is shared by every unwrapData call. It only calls getData, so the cast to any
     * result type is unchecked.
     */
    public static final Func1 dataExtractor = new Func1<MovieResult<Serializable>, Serializable>() {
        @Override
        public Serializable call(MovieResult<Serializable> resp) {
            return resp.getData();
        }
    };
    /**
     * Providers are loaded when each service is constructed. The application context must already
     * be set by then.
     */
    public ILoginSession loginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
    public IEnvironment environment = EnvironmentHolder.getEnvironment();
    public IMovieCommon movieCommon = ProviderLoader.load(ApplicationContextHolder.getAppContext(), IMovieCommon.class);
    public final IMovieRetrofitFacade serviceFacade;
    public final Class<T> serviceType;

    public BaseMovieService(IMovieRetrofitFacade serviceFacade, Class<T> serviceType) {
        this.serviceFacade = serviceFacade;
        this.serviceType = serviceType;
    }

    public static <R> Func1<MovieResult<? extends R>, R> unwrapData() {
        return dataExtractor;
    }

    /**
     * isOffline true selects CachePolicy.STORE_ONLY; false selects UNSPECIFIED.
     */
    public T createService(Gson gson, boolean isOffline) {
        if (isOffline) {
            return this.serviceFacade.forRetrofitService(this.serviceType, CachePolicy.STORE_ONLY, gson);
        }
        return this.serviceFacade.forRetrofitService(this.serviceType, CachePolicy.UNSPECIFIED, gson);
    }

    public T getCachedService() {
        return this.serviceFacade.forRetrofitService(this.serviceType, CachePolicy.PREFER_CACHE);
    }

    public T getService(boolean isOffline) {
        return createService(baseGson, isOffline);
    }

    public T getDefaultService() {
        return getService(false);
    }

    /**
     * Every method call on the returned proxy goes through a FluidInvocationHandler wrapping the
     * Retrofit service and the app context.
     */
    public T createProxy(Gson gson) {
        return this.serviceType.cast(Proxy.newProxyInstance(this.serviceType.getClassLoader(), new Class[]{this.serviceType}, new FluidInvocationHandler(createService(gson, false), MovieAppContextHolder.getAppContext().getContext())));
    }

    public T createDefaultProxy() {
        return this.serviceType.cast(Proxy.newProxyInstance(this.serviceType.getClassLoader(), new Class[]{this.serviceType}, new FluidInvocationHandler(getDefaultService(), MovieAppContextHolder.getAppContext().getContext())));
    }

    public T createProxyWithFlag(boolean isOffline) {
        return this.serviceType.cast(Proxy.newProxyInstance(this.serviceType.getClassLoader(), new Class[]{this.serviceType}, new FluidInvocationHandler(getService(isOffline), MovieAppContextHolder.getAppContext().getContext())));
    }

    public Observable<String> getFingerprint() {
        return this.movieCommon.createFingerprint();
    }

    public String getCityName() {
        return this.movieCommon.cityName();
    }

    public long getCityId() {
        return this.movieCommon.cityId();
    }

    public String getOrderSource() {
        return this.movieCommon.orderSource();
    }

    public String getVersionName() {
        return this.movieCommon.versionName();
    }

    public String getClientType() {
        return this.movieCommon.clientType();
    }

    public double getLatitude() {
        return this.environment.getLat();
    }

    public double getLongitude() {
        return this.environment.getLng();
    }

    /**
     * The channel id is narrowed to int, so a value outside int range would wrap.
     */
    public int getChannelId() {
        return (int) this.environment.getChannelId();
    }

    public String getToken() {
        return this.loginSession.getToken();
    }

    public long getUserId() {
        return this.loginSession.getUserId();
    }

    public String getUuid() {
        return this.environment.getUuid();
    }

    /**
     * Keys are collected first and removed afterwards, because removing inside the entrySet loop
     * would throw ConcurrentModificationException. Null and "" both count as empty. Example:
     * {a:"1", b:"", c:null} becomes {a:"1"}.
     */
    public static void removeEmptyValues(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        for (String key : keys) {
            params.remove(key);
        }
    }

    // Attaches the request parameters, without fingerprint and token, as the cause of errors
    public static <T> Observable.Transformer<T, T> attachErrorContext(final Object context) {
        // The snapshot is taken when the transformer is created. Keys put into the original map
        // later are not included.
        Object errorContext = context;
        if (context instanceof Map) {
            // Copying leaves the caller's map intact; only the copy loses fingerprint and token.
            Map<String, String> copy = new HashMap<>((Map) context);
            if (copy.containsKey("fingerprint")) {
                copy.remove("fingerprint");
            }
            if (copy.containsKey("token")) {
                copy.remove("token");
            }
            errorContext = copy;
        }
        final Object obj = errorContext;
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Adds the parameters as a cause on the same Throwable, so subscribers
                        // still receive the original error.
                        Exceptions.addCause(throwable, new OnErrorThrowable.OnNextValue(obj));
                    }
                });
            }
        };
    }
}
