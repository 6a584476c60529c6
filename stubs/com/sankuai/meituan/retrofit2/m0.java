// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// m0: Retrofit as the Titans build names it (a(Class) creates a service); m0.e_2 is its builder.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

import java.util.List;
import java.util.concurrent.Executor;

public class m0 extends Retrofit {
    m0(String baseUrl, RawCallFactories.Factory callFactory, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> adapterFactories, List<u> interceptors, Executor callbackExecutor) {
        super(baseUrl, callFactory, converterFactories, adapterFactories, interceptors, callbackExecutor);
    }

    /** create(service) */
    public <T> T a(Class<T> service) {
        return create(service);
    }

    public static class e_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public e_2() {
        }

        /** baseUrl */
        public e_2 a(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** callFactory */
        public e_2 a(RawCallFactories.Factory factory) {
            builder.callFactory(factory);
            return this;
        }

        /** addConverterFactory */
        public e_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** addCallAdapterFactory */
        public e_2 a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        /** addInterceptor */
        public e_2 a(u interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** build */
        public m0 a() {
            return builder.buildM0();
        }
    }
}
