/*
 * Counts the traffic of OkHttp 2 clients through a network interceptor, which sees each request
 * that actually goes to the network, and records its host and body sizes in TrafficCounter.
 */
package com.meituan.metrics.traffic.reflection;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/** Counts the traffic of an OkHttp (2.x) client: adds a network interceptor, once per client. */
public final class OkHttpTrafficHook {

    private OkHttpTrafficHook() {
    }

    private static final class CountingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // contentLength is -1 when the size is unknown, as with chunked bodies, and
            // TrafficCounter stores that as 0; headers are not counted, and a failed proceed
            // records nothing.
            long up = request.body() != null ? request.body().contentLength() : 0;
            long down = response.body() != null ? response.body().contentLength() : 0;
            TrafficCounter.record(request.httpUrl().host(), up, down);
            return response;
        }
    }

    public static void install(OkHttpClient client) {
        if (client == null) {
            return;
        }
        // The scan stops a second interceptor from being added, which would count every request
        // twice.
        for (Interceptor i : client.networkInterceptors()) {
            if (i instanceof CountingInterceptor) {
                return;
            }
        }
        client.networkInterceptors().add(new CountingInterceptor());
    }

    public static void attach(OkHttpClient client) {
        install(client);
    }
}
