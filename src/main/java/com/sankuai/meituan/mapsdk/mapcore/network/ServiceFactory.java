/*
 * Hands out service interface instances from one shared m0, built lazily on first use with
 * MapUtils.HOST_URL and the converter and call-factory helpers named below.
 */
package com.sankuai.meituan.mapsdk.mapcore.network;

import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.retrofit2.m0;

/** Makes the map SDK's service interfaces: one Retrofit on MapUtils.HOST_URL, Gson bodies. */
public enum ServiceFactory {
    INSTANCE;

    /**
     * Volatile so the double-checked build below publishes a fully built instance to other
     * threads.
     */
    private volatile m0 retrofit;

    public <T> T create(Class<T> service) {
        return retrofit().a(service);
    }

    private m0 retrofit() {
        // Reads the field once into a local so the fast path costs one volatile read. The re-read
        // inside the lock stops two threads from both building.
        m0 r = retrofit;
        if (r == null) {
            synchronized (this) {
                r = retrofit;
                if (r == null) {
                    m0.e_2 builder = new m0.e_2();
                    builder.a(MapUtils.HOST_URL);
                    builder.a(com.sankuai.meituan.retrofit2.converter.gson.a_2.a());
                    builder.a(com.sankuai.meituan.retrofit2.callfactory.urlconnection.a_2.c());
                    r = builder.a();
                    retrofit = r;
                }
            }
        }
        return r;
    }
}
