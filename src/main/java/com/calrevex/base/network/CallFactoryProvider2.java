package com.calrevex.base.network;

import android.text.TextUtils;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.init.ContextHolder;

import java.io.File;
import java.io.IOException;

public class CallFactoryProvider2 {
    public static final LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3> cachedProvider = new LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3>() {
        @Override
        public com.sankuai.meituan.retrofit2.raw.a_2.a_3 create() {
            com.squareup.okhttp.OkHttpClient clone = OkHttpClients.clientFor(null).clone();
            // Copies the request's Cache-Control header onto the response so the response cache follows it.
            clone.networkInterceptors().add(0, new com.squareup.okhttp.Interceptor() {
                @Override
                public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
                    String str = "Cache-Control";
                    com.squareup.okhttp.Request request = chain.request();
                    com.squareup.okhttp.Response response = chain.proceed(request);
                    if (TextUtils.isEmpty(request.header(str))) {
                        return response.newBuilder().build();
                    }
                    com.squareup.okhttp.Response.Builder builder = response.newBuilder();
                    builder.header(str, request.header(str));
                    builder.request(request);
                    return builder.build();
                }
            });
            clone.setCache(new com.squareup.okhttp.Cache(new File(ContextHolder.getContext().getCacheDir(), "responses"), 10485760L));
            return SwitchingCallFactory.create(clone);
        }
    };
    public static final LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3> hybridProvider = new LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3>() {
        @Override
        public com.sankuai.meituan.retrofit2.raw.a_2.a_3 create() {
            HybridCallFactory factory = HybridCallFactory.create((com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2) CallFactoryProvider2.getCachedProvider().get(), (com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2) CallFactoryProvider2.getNvProvider().get());
            factory.a(true);
            return factory;
        }
    };
    public static final LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3> nvProvider = new LazyHolder<com.sankuai.meituan.retrofit2.raw.a_2.a_3>() {
        @Override
        public com.sankuai.meituan.retrofit2.raw.a_2.a_3 create() {
            return com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2.a(NetworkServiceHolder.getService());
        }
    };

    public static LazyHolder getCachedProvider() {
        return cachedProvider;
    }

    public static LazyHolder getNvProvider() {
        return nvProvider;
    }

    public static com.sankuai.meituan.retrofit2.raw.a_2.a_3 getCallFactory(String str) {
        if (str == null) {
            return hybridProvider.get();
        }
        if (str.equals("")) {
            return cachedProvider.get();
        }
        if (str.equals("")) {
            return nvProvider.get();
        }
        if (str.equals("")) {
            return hybridProvider.get();
        }
        throw new IllegalArgumentException("key:" + str + "not supported");
    }
}
