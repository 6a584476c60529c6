package com.meituan.msi.util.network;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficReflection;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * OkHttpClient全局单例持有者
 */
public class HttpClientHolder {

    /**
     * Created eagerly at class load, so every caller shares the same client and dispatcher.
     */
    public static final HttpClientHolder instance = new HttpClientHolder();

    public static HttpClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient client;

    /**
     * Synchronized so concurrent first calls build only one client; later calls return the cached
     * one.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors must be added before build(), so every request from this client passes
            // through them.
            OkHttpTrafficReflection.addInterceptors(builder);
            client = builder.dispatcher(getDispatcher())
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .readTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public Dispatcher dispatcher;

    public final synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new Dispatcher();
            // Per-host limit equals the total limit, so a single host may use all 20 concurrent
            // requests.
            dispatcher.setMaxRequests(20);
            dispatcher.setMaxRequestsPerHost(20);
        }
        return dispatcher;
    }
}
