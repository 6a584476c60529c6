// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// Retrofit: makes implementations of annotated HTTP service interfaces; Retrofit.Builder configures one.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCallFactories;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class Retrofit {
    final String baseUrl;
    final RawCallFactories.Factory callFactory;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> adapterFactories;
    final List<u> interceptors;
    final Executor callbackExecutor;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    Retrofit(String baseUrl, RawCallFactories.Factory callFactory, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> adapterFactories, List<u> interceptors, Executor callbackExecutor) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.adapterFactories = Collections.unmodifiableList(adapterFactories);
        this.interceptors = Collections.unmodifiableList(interceptors);
        this.callbackExecutor = callbackExecutor;
    }

    /** An implementation of the service interface whose methods make HTTP calls. */
    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return loadServiceMethod(method).invoke(args == null ? new Object[0] : args);
            }
        });
    }

    ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod sm = serviceMethods.get(method);
        if (sm == null) {
            sm = new ServiceMethod(this, method);
            serviceMethods.put(method, sm);
        }
        return sm;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public RawCallFactories.Factory callFactory() {
        return callFactory;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return adapterFactories;
    }

    public List<u> interceptors() {
        return interceptors;
    }

    CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory f : adapterFactories) {
            CallAdapter<?, ?> adapter = f.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory f : converterFactories) {
            Converter<ResponseBody, ?> c = f.responseBodyConverter(type, annotations, this);
            if (c != null) {
                return (Converter<ResponseBody, T>) c;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        for (Converter.Factory f : converterFactories) {
            Converter<?, RequestBody> c = f.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (c != null) {
                return (Converter<T, RequestBody>) c;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory f : converterFactories) {
            Converter<?, String> c = f.stringConverter(type, annotations, this);
            if (c != null) {
                return (Converter<T, String>) c;
            }
        }
        return (Converter<T, String>) BuiltInConverters.ToStringConverter.INSTANCE;
    }

    public static class Builder {
        String baseUrl;
        RawCallFactories.Factory callFactory;
        final List<Converter.Factory> converterFactories = new ArrayList<>();
        final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        final List<u> interceptors = new ArrayList<>();
        Executor callbackExecutor;

        public Builder() {
        }

        public Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCallFactories.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.callFactory = factory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            adapterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(u interceptor) {
            if (interceptor == null) {
                throw new NullPointerException("interceptor == null");
            }
            interceptors.add(interceptor);
            return this;
        }

        public Builder addInterceptors(List<u> interceptors) {
            if (interceptors != null) {
                for (u i : interceptors) {
                    addInterceptor(i);
                }
            }
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public Retrofit build() {
            return buildM0();
        }

        final m0 buildM0() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (callFactory == null) {
                throw new IllegalStateException("Call factory required.");
            }
            Executor executor = callbackExecutor != null ? callbackExecutor : Platform.mainThreadExecutor();
            List<Converter.Factory> converters = new ArrayList<>();
            converters.add(new BuiltInConverters());
            converters.addAll(converterFactories);
            List<CallAdapter.Factory> adapters = new ArrayList<>(adapterFactories);
            adapters.add(new DefaultCallAdapterFactory());
            return new m0(baseUrl, callFactory, converters, adapters, new ArrayList<>(interceptors), executor);
        }
    }
}
