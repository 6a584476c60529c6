/*
 * Defines lazily built OkHttp clients that share one base setup. The default client gets a custom
 * DNS, 60-second timeouts and three interceptors. The other clients start as clones of it; the
 * HTTP/1.1 variant is also limited to HTTP/1.1 and SPDY/3 and gets a MonitorInterceptor appended.
 * clientFor maps a key to one of these clients.
 */
package com.calrevex.base.network;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.init.ContextHolder;
import com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors.OkCandyInterceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OkHttpClients {

    public static final LazyHolder<OkHttpClient> defaultProvider = new LazyHolder<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            final OkHttpClient client = new OkHttpClient();

            com.meituan.metrics.traffic.reflection.b_2.a(client);

            CoordinateConverter converter = new CoordinateConverter();
            client.setDns(converter);
            client.setConnectTimeout(60L, TimeUnit.SECONDS);
            client.setWriteTimeout(60L, TimeUnit.SECONDS);
            client.setReadTimeout(60L, TimeUnit.SECONDS);

            // Interceptors run in the order added, and these come before any added to a clone.
            client.interceptors().add(new OkCandyInterceptor());
            client.interceptors().add(new HttpsUpgradeInterceptor());
            client.interceptors().add(new CommonParamsInterceptor());
            return client;
        }
    };

    static {
        new LazyHolder<OkHttpClient>() {
            @Override
            public OkHttpClient create() {
                return defaultProvider.get().clone();
            }
        };
    }

    public static final LazyHolder<OkHttpClient> http1Provider = new LazyHolder<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            final OkHttpClient client = defaultProvider.get().clone();
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            protocols.add(Protocol.SPDY_3);
            // Leaving HTTP_2 out of the list keeps this client off HTTP/2.
            client.setProtocols(protocols);
            client.interceptors().add(new MonitorInterceptor(ContextHolder.getContext()));
            return client;
        }
    };

    public static final LazyHolder<OkHttpClient> monitorProvider = new LazyHolder<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            // Served for a null key, so callers passing null get the monitoring interceptor of the
            // HTTP/1.1 client.
            return http1Provider.get().clone();
        }
    };

    public static final LazyHolder<OkHttpClient> statsProvider = new LazyHolder<OkHttpClient>() {
        @Override
        public OkHttpClient create() {
            return defaultProvider.get().clone();
        }
    };

    public static LazyHolder<OkHttpClient> getDefaultProvider() {
        return defaultProvider;
    }

    public static LazyHolder<OkHttpClient> getHttp1Provider() {
        return http1Provider;
    }

    public static OkHttpClient clientFor(String key) {
        // Keys match exactly and case-sensitively; any other key throws IllegalArgumentException.
        if(key == null) {
            return monitorProvider.get();
        } else if(key.equals("okdefault")) {
            return defaultProvider.get();
        } else if(key.equals("statistics")) {
            return statsProvider.get();
        }
        throw new IllegalArgumentException("key:" + key + "not supported");
    }
}
