/*
 * Chooses the call factory that requests go through. Both choices are wrapped in MockInterceptor,
 * so the parameter and signing rewrites apply either way; only the factory underneath differs.
 */
package com.calrevex.base.network;

import android.content.Context;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.sankuai.meituan.retrofit2.raw.a_2;

public final class NetworkSwitch {

    public static final LazyHolder<a_2.a_3> mockCallFactory = new LazyHolder<a_2.a_3>() {
        @Override
        public a_2.a_3 create() {
            return MockInterceptor.create(CallFactoryProvider.getCallFactory("oknv"));
        }
    };

    public static final LazyHolder<a_2.a_3> defaultCallFactory = new LazyHolder<a_2.a_3>() {
        @Override
        public a_2.a_3 create() {
            // clientFor(null) selects the monitored HTTP/1.1 client.
            com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2 factory = com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(OkHttpClients.clientFor(null));
            return MockInterceptor.create(factory);
        }
    };

    public static a_2.a_3 callFactory() {
        // Only an initialized environment with the shark flag off takes the OkHttp path. The flag
        // defaults to true, so without an explicit setSharkEnabled(false) the oknv path is tried.
        if (AppEnvironment.getInstance().isInitialized() && !isSharkEnabled()) {
            return defaultCallFactory.get();
        }
        try {
            // If building the oknv-based factory throws, the OkHttp-based factory is used instead.
            return mockCallFactory.get();
        } catch (Exception e) {
            // fall back to the OkHttp based factory
        }
        return defaultCallFactory.get();
    }

    public static boolean isSharkEnabled() {
        return ContextHolder.getContext().getSharedPreferences("sp_shark_config", Context.MODE_PRIVATE).getBoolean("shark_enable", true);
    }

    public static void setSharkEnabled(boolean enable) {
        ContextHolder.getContext().getSharedPreferences("sp_shark_config", Context.MODE_PRIVATE).edit().putBoolean("shark_enable", enable).apply();
    }
}
