/*
 * Builds typed service proxies from interface declarations: createService wires the
 * request-logging interceptor, a call factory wrapping the client from createClient, a call
 * adapter and a JSON converter against baseUrl. createClient sets a ten-second connect timeout and
 * adds the interceptor that upgrades http requests to https.
 */
package com.drarevel.android.adx.net;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.f_2;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public final class ApiClient {
    /**
     * Read on each createService call, so changing it affects only services created afterwards.
     */
    public String baseUrl = "https://ad.example";

    public <T> T createService(Class<T> cls) {
        Retrofit con = new Retrofit
                .Builder()
                .addInterceptor(new RequestLogInterceptor())
                .callFactory(com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(createClient()))
                .addCallAdapterFactory(f_2.a())
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.a())
                .baseUrl(baseUrl).build();
        return con.create(cls);
    }

    public final OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        // hooks the client into traffic metrics
        com.meituan.metrics.traffic.reflection.b_2.a(client);
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.interceptors().add(new HttpsRedirectInterceptor());
        return client;
    }
}
