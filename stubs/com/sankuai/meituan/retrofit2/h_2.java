// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// h_2: Converter as the Titans build names it; h_2.a_2 is its converter factory, working with m0 and g0/k0.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface h_2<F, T> extends Converter<F, T> {

    abstract class a_2 extends Converter.Factory {
        public h_2<k0, ?> responseBodyConverter(Type type, Annotation[] annotations, m0 retrofit) {
            return null;
        }

        public h_2<?, g0> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, m0 retrofit) {
            return null;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final h_2<k0, Object> c = (h_2<k0, Object>) responseBodyConverter(type, annotations, (m0) retrofit);
            if (c == null) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    return c.convert(k0.wrap(value));
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            final h_2<Object, g0> c = (h_2<Object, g0>) requestBodyConverter(type, parameterAnnotations,
                    methodAnnotations, (m0) retrofit);
            if (c == null) {
                return null;
            }
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) throws IOException {
                    return c.convert(value);
                }
            };
        }
    }
}
