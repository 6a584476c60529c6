/*
 * Caches one built instance per base URL in a map that is never cleared, so repeated calls with
 * the same URL return the same object.
 */
package com.sankuai.titans;

import com.sankuai.meituan.retrofit2.m0;

import java.util.HashMap;
import java.util.Map;

/** One Retrofit (Gson bodies, URLConnection calls) per base URL, made on first use. */
public final class RetrofitProvider {

    private static final Map<String, m0> RETROFITS = new HashMap<>();

    private RetrofitProvider() {
    }

    /**
     * The method is synchronized, so two threads asking for a new URL at once still build only one
     * instance for it.
     */
    public static synchronized m0 getRetrofit(String baseUrl) {
        m0 retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            m0.e_2 builder = new m0.e_2();
            builder.a(baseUrl);
            builder.a(com.sankuai.meituan.retrofit2.converter.gson.a_2.a());
            builder.a(com.sankuai.meituan.retrofit2.callfactory.urlconnection.a_2.c());
            retrofit = builder.a();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
