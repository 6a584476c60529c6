/*
 * Builds Retrofit instances over a caller-supplied raw call factory for two base URLs, one for API
 * calls and one for config. Every failure, whether a missing factory or an error thrown while
 * building, ends as a logged null rather than an exception.
 */
package com.meituan.mars.android.network_mt_retrofit;

import com.meituan.mars.android.libmain.utils.LogUtils;
import com.sankuai.meituan.retrofit2.Retrofit;

public class RetrofitFactory {
    /**
     * Public and mutable; each value is read when a Retrofit is built, so a reassignment affects
     * only instances created afterwards.
     */
    public static String apiBaseUrl = "http://api.service.example/";
    public static String configBaseUrl = "http://config.service.example/";

    public static Retrofit createConfigRetrofit(com.sankuai.meituan.retrofit2.raw.a_2.a_3 rawCallFactory) {
        return createRetrofit(rawCallFactory, configBaseUrl);
    }

    public static Retrofit createApiRetrofit(com.sankuai.meituan.retrofit2.raw.a_2.a_3 rawCallFactory) {
        return createRetrofit(rawCallFactory, apiBaseUrl);
    }

    public static Retrofit createRetrofit(com.sankuai.meituan.retrofit2.raw.a_2.a_3 rawCallFactory, String baseUrl) {
        try {
            if (rawCallFactory == null) {
                LogUtils.d("there is no callfactory has been set");
                return null;
            }
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)   /*服务端根路径必须以/结尾*/
                    .callFactory(rawCallFactory)
                    .build();
        } catch (Throwable e) {
            try {
                // Logging is guarded as well, so even a failure to log still ends in null.
                LogUtils.log(RetrofitFactory.class, e);
            } catch (Throwable ignored) {
            }
            return null;
        }
    }
}
