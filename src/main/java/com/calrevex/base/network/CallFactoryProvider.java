package com.calrevex.base.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calrevex.base.LazyHolder;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.base.init.ContextHolder;
import com.sankuai.meituan.retrofit2.raw.a_2;

public class CallFactoryProvider {

    /**
     * Each factory is created once on first use and wrapped in MockRequestInterceptor, so both
     * paths get common params and signing headers.
     */
    public static final LazyHolder<a_2.a_3> sharkFactory = new LazyHolder<a_2.a_3>() {
        @Override
        public a_2.a_3 create() {
            return MockRequestInterceptor.create(CallFactoryProvider2.getCallFactory("oknv"));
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


}
