/*
 * Forwards to OkHttpTrafficHook.install, so null clients are ignored and each client gets one
 * counting interceptor.
 */
package com.meituan.metrics.traffic.reflection;

import com.squareup.okhttp.OkHttpClient;

/** Traffic hook entry the hosts call for their OkHttp (2.x) clients. */
public final class b_2 {

    private b_2() {
    }

    public static void a(OkHttpClient client) {
        OkHttpTrafficHook.install(client);
    }
}
