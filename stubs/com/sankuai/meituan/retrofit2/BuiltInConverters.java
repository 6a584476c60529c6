// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// BuiltInConverters: bodies pass through as ResponseBody/k0 and RequestBody, Void gives null, values become strings (internal).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class BuiltInConverters extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class || type == k0.class) {
            return new Converter<ResponseBody, ResponseBody>() {
                @Override
                public ResponseBody convert(ResponseBody value) {
                    return k0.wrap(value);
                }
            };
        }
        if (type == Void.class) {
            return new Converter<ResponseBody, Void>() {
                @Override
                public Void convert(ResponseBody value) {
                    if (value != null) {
                        value.close();
                    }
                    return null;
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return new Converter<RequestBody, RequestBody>() {
                @Override
                public RequestBody convert(RequestBody value) {
                    return value;
                }
            };
        }
        return null;
    }

    static final class ToStringConverter implements Converter<Object, String> {
        static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) throws IOException {
            return value.toString();
        }
    }
}
