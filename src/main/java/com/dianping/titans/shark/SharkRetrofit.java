package com.dianping.titans.shark;

import com.sankuai.meituan.retrofit2.g0;
import com.sankuai.meituan.retrofit2.h0;
import com.sankuai.meituan.retrofit2.h_2;
import com.sankuai.meituan.retrofit2.m0;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The Retrofit of page Shark requests, on the registered SharkModule's call factory; JSON and
 * text bodies are sent as their UTF-8 text. Made on first use after a module is registered.
 */
public final class SharkRetrofit {

    private static final SharkRetrofit INSTANCE = new SharkRetrofit();
    private static final String BASE_URL = "https://shark.titans.local/";

    private m0 retrofit;

    private SharkRetrofit() {
    }

    public static SharkRetrofit getInstance() {
        return INSTANCE;
    }

    synchronized void reset() {
        retrofit = null;
    }

    /** Null while no Shark module is registered. */
    public synchronized m0 getRetrofit() {
        if (retrofit == null) {
            SharkManager.SharkModule module = SharkManager.getSharkModule();
            if (module == null || module.getRawCallFactory() == null) {
                return null;
            }
            m0.e_2 builder = new m0.e_2();
            builder.a(BASE_URL);
            builder.a(module.getRawCallFactory());
            builder.a(new h_2.a_2() {
                @Override
                public h_2<?, g0> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, m0 r) {
                    if (type == JSONObject.class || type == String.class) {
                        return new h_2<Object, g0>() {
                            @Override
                            public g0 convert(Object value) throws IOException {
                                return h0.a(value == null ? new byte[0] : value.toString().getBytes("UTF-8"), null);
                            }
                        };
                    }
                    return null;
                }
            });
            retrofit = builder.a();
        }
        return retrofit;
    }
}
