/*
 * Adds an Rx interceptor to a Shark network service builder; it passes the request on and, for
 * each response the stream emits, records the host, the request body length and the result length
 * in TrafficCounter.
 */
package com.meituan.metrics.traffic.reflection;

import android.net.Uri;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;

import rx.Observable;
import rx.functions.Action1;

/** Traffic hook entry for the Shark network service: counts each request and its response. */
public final class e_2 {

    private e_2() {
    }

    public static void a(NVDefaultNetworkService.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.addInterceptor(new RxInterceptor() {
            @Override
            public Observable<Response> intercept(RxInterceptor.a_2 chain) {
                final Request request = chain.request();
                // Counting runs in doOnNext, so a request that ends in an error emits no response
                // and is not counted.
                return chain.a(request).doOnNext(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        long up = request.body() != null ? request.body().length : 0;
                        long down = response != null && response.result() != null ? response.result().length : 0;
                        // A null url, or one in which Uri.parse finds no host, is counted under
                        // the empty host.
                        TrafficCounter.record(request.url() != null ? Uri.parse(request.url()).getHost() : null, up, down);
                    }
                });
            }
        });
    }
}
