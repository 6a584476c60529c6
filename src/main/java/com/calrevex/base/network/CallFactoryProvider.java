package com.calrevex.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.base.init.ContextHolder;
import com.sankuai.meituan.retrofit2.raw.a_2;

import java.io.File;
import java.io.IOException;

public class CallFactoryProvider {

    /**
     * Each factory is created once on first use and wrapped in MockRequestInterceptor, so both
     * paths get common params and signing headers.
     */
    public static final LazyHolder<a_2.a_3> sharkFactory = new LazyHolder<a_2.a_3>() {
        @Override
        public a_2.a_3 create() {
            return MockRequestInterceptor.create(CallFactoryProvider.getCallFactory("oknv"));
        }
    };

    public static final LazyHolder<a_2.a_3> okHttpFactory = new LazyHolder<a_2.a_3>() {
        @Override
        public a_2.a_3 create() {
            return MockRequestInterceptor.create(
                    com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(OkHttpClients.clientFor(null)));
        }
    };


    /**
     * okhttp is used only when the environment is initialized and shark is disabled. Otherwise
     * shark is tried, and an exception while getting it falls back to okhttp.
     */
    public static a_2.a_3 getCallFactory() {
        if (AppEnvironment.getInstance().isInitialized() && !isSharkEnabled()) {
            Log.e("callFactory", "okhttp Factory");
            return okHttpFactory.get();
        } else {
            try {
                Log.e("callFactory", "shark Factory");
                return sharkFactory.get();
            } catch (Exception e) {
                // shark 不可用时退回 okhttp
            }
        }
        return okHttpFactory.get();
    }

    /**
     * Defaults to true, so shark is preferred until it is switched off.
     */
    public static boolean isSharkEnabled() {
        SharedPreferences preferences = ContextHolder.getContext().getSharedPreferences("sp_shark_config", Context.MODE_PRIVATE);
        return preferences.getBoolean("drama_shark_enable", true);
    }

    public static void setSharkEnabled(boolean value) {
        ContextHolder.getContext().getSharedPreferences("sp_shark_config", Context.MODE_PRIVATE).edit()
                .putBoolean("drama_shark_enable", value).apply();
    }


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
            HybridCallFactory factory = HybridCallFactory.create((com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2) CallFactoryProvider.getCachedProvider().get(), (com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2) CallFactoryProvider.getNvProvider().get());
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
