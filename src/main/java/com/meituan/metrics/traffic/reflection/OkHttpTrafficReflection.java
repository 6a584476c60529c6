/*
 * Adds to an OkHttp 3 builder a network interceptor that records the host and body sizes of each
 * request in TrafficCounter.
 */
package com.meituan.metrics.traffic.reflection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Counts the traffic of OkHttp 3 clients: adds a network interceptor to the builder. */
public final class OkHttpTrafficReflection {

    private OkHttpTrafficReflection() {
    }

    public static void addInterceptors(OkHttpClient.Builder builder) {
        if (builder == null) {
            return;
        }
        // No duplicate check here: each call adds another interceptor, so calling twice on one
        // builder counts every request twice.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // Unknown lengths come back as -1 and are stored as 0 by TrafficCounter.
                long up = request.body() != null ? request.body().contentLength() : 0;
                long down = response.body() != null ? response.body().contentLength() : 0;
                TrafficCounter.record(request.url().host(), up, down);
                return response;
            }
        });
    }
}
