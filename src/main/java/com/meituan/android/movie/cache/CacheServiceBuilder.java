/*
 * Builds a dynamic proxy whose handler turns each Observable or Single call into a deferred
 * network stream. When a cache and serializer are set, the handler also adds a deferred cache read
 * and write, keyed by an MD5 of the generated key. Settings are copied into the handler when
 * createService runs, so later builder changes do not reach existing proxies. Values that
 * implement OriginAware are tagged NET or CACHE.
 */
package com.meituan.android.movie.cache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/**
 * Wraps a service (e.g. one built by Retrofit) in a proxy that serves the Observable/Single
 * methods through a {@link MovieCache}. The policy and expiry set here apply to every method; when
 * the policy is UNSPECIFIED (the default) each method's {@link Cache} and {@link Expiration}
 * annotations decide. A method annotated IGNORE_CACHE is never cached. Other methods are passed
 * straight to the service.
 */
public class CacheServiceBuilder {

    /**
     * Null turns caching off: every call then goes only to the network, whatever the policy.
     */
    public MovieCache cache;
    public CachePolicy policy = CachePolicy.UNSPECIFIED;
    /** Milliseconds; 0 when not set here. */
    public long expiryMillis;
    /**
     * Null also turns caching off, the same as a null cache.
     */
    public Serializer serializer;
    public Func1<Throwable, Throwable> errorHandler;
    public CacheKeyGenerator keyGenerator = new CacheKeyGenerator();

    public CacheServiceBuilder setCache(MovieCache cache) {
        this.cache = cache;
        return this;
    }

    public CacheServiceBuilder setPolicy(CachePolicy policy) {
        this.policy = policy == null ? CachePolicy.UNSPECIFIED : policy;
        return this;
    }

    public CacheServiceBuilder setExpiry(long value, TimeUnit timeUnit) {
        // Only a positive result overrides a method's Expiration. Zero or a negative value leaves
        // the annotation in charge.
        this.expiryMillis = toMillis(value, timeUnit);
        return this;
    }

    public CacheServiceBuilder setSerializer(Serializer serializer) {
        this.serializer = serializer;
        return this;
    }

    /**
     * Every error of a proxied Observable/Single passes through the handler; it may report it and
     * returns the error to deliver.
     */
    public CacheServiceBuilder setErrorHandler(Func1<Throwable, Throwable> errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public CacheServiceBuilder setKeyGenerator(CacheKeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator == null ? new CacheKeyGenerator() : keyGenerator;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> serviceClass, T service) {
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                new CachedInvocationHandler(serviceClass, service, cache, policy, expiryMillis, serializer,
                        errorHandler, keyGenerator));
    }

    public static long toMillis(long value, TimeUnit timeUnit) {
        // TimeUnit saturates at Long.MAX_VALUE, so Integer.MAX_VALUE hours stays positive.
        return timeUnit.toMillis(value);
    }

    /**
     * Holds the settings the builder had when createService was called.
     */
    public static final class CachedInvocationHandler implements InvocationHandler {
        public final Class<?> serviceClass;
        public final Object service;
        public final MovieCache cache;
        public final CachePolicy policy;
        public final long expiryMillis;
        public final Serializer serializer;
        public final Func1<Throwable, Throwable> errorHandler;
        public final CacheKeyGenerator keyGenerator;

        public CachedInvocationHandler(Class<?> serviceClass, Object service, MovieCache cache, CachePolicy policy,
                                       long expiryMillis, Serializer serializer, Func1<Throwable, Throwable> errorHandler,
                                       CacheKeyGenerator keyGenerator) {
            this.serviceClass = serviceClass;
            this.service = service;
            this.cache = cache;
            this.policy = policy;
            this.expiryMillis = expiryMillis;
            this.serializer = serializer;
            this.errorHandler = errorHandler;
            this.keyGenerator = keyGenerator;
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            // equals, hashCode and toString go straight to the wrapped service.
            if (method.getDeclaringClass() == Object.class) {
                return invokeService(method, args);
            }
            Class<?> returnType = method.getReturnType();
            // Only the exact classes Observable and Single are handled; every other return type is
            // passed through uncached.
            if (returnType != Observable.class && returnType != Single.class) {
                return invokeService(method, args);
            }
            CachePolicy methodPolicy = resolvePolicy(method);
            final CacheRequest request = new CacheRequest(serviceClass, method, args, methodPolicy, resolveExpiry(method));
            // defer delays calling the service until subscription and calls it again for each
            // subscriber. An exception from the service becomes an error event instead of escaping
            // invoke.
            Observable<Object> network = Observable.defer(() -> {
                try {
                    return asObservable(invokeService(method, args));
                } catch (Throwable t) {
                    return Observable.error(t);
                }
            });
            Observable<Object> result;
            // Any one of these conditions sends the call to the network with no key, no storing
            // and no origin tagging.
            if (methodPolicy == CachePolicy.IGNORE_CACHE || cache == null || serializer == null) {
                result = network;
            } else {
                final String key = CacheKeyGenerator.md5(keyGenerator.generateKey(request));
                // store runs on every emitted value before it is tagged and passed on. store
                // swallows its own failures, so the subscriber still gets the value.
                Observable<Object> fromNet = network.doOnNext(value -> store(key, request, value))
                        .map(value -> markOrigin(value, OriginAware.DataOrigin.NET));
                // load runs at subscription, so expiry is judged at that time. A null result
                // becomes an empty stream, which lets switchIfEmpty fall back.
                Observable<Object> fromCache = Observable.defer(() -> {
                    Object value = load(key, request);
                    return value == null ? Observable.empty()
                            : Observable.just(markOrigin(value, OriginAware.DataOrigin.CACHE));
                });
                switch (methodPolicy) {
                    case PREFER_CACHE:
                        // Example: with an unexpired entry the cached value is emitted and the
                        // service is never called. A missing or expired entry gives an empty
                        // stream, so the network stream is subscribed.
                        result = fromCache.switchIfEmpty(fromNet);
                        break;
                    case PREFER_NETWORK:
                        // If nothing usable is stored, the original network error is re-emitted
                        // rather than a miss.
                        result = fromNet.onErrorResumeNext(error -> fromCache.switchIfEmpty(Observable.error(error)));
                        break;
                    default:
                        // STORE_ONLY ends up here; UNSPECIFIED cannot, because resolvePolicy never
                        // returns it.
                        result = fromNet;
                        break;
                }
            }
            if (errorHandler != null) {
                // Applied after the policy choice, so errors from every path, uncached calls
                // included, pass through the handler.
                result = result.onErrorResumeNext(error -> Observable.error(errorHandler.call(error)));
            }
            // toSingle fails unless exactly one value arrives; for example, a null service return
            // gives an empty stream and so an error.
            return returnType == Single.class ? result.toSingle() : result;
        }

        public Object invokeService(Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(service, args);
            } catch (InvocationTargetException e) {
                // Unwraps reflection's wrapper so the subscriber sees the service's own exception.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }

        @SuppressWarnings("unchecked")
        public static Observable<Object> asObservable(Object value) {
            if (value instanceof Single) {
                return ((Single<Object>) value).toObservable();
            }
            return value == null ? Observable.empty() : (Observable<Object>) value;
        }

        public CachePolicy resolvePolicy(Method method) {
            Cache annotation = method.getAnnotation(Cache.class);
            CachePolicy annotated = annotation != null ? annotation.value() : CachePolicy.UNSPECIFIED;
            // An IGNORE_CACHE annotation wins even over a builder policy.
            if (annotated == CachePolicy.IGNORE_CACHE) {
                return CachePolicy.IGNORE_CACHE;
            }
            if (policy != null && policy != CachePolicy.UNSPECIFIED) {
                return policy;
            }
            // Example: builder UNSPECIFIED with @Cache(PREFER_CACHE) gives PREFER_CACHE. Builder
            // PREFER_NETWORK with the same annotation gives PREFER_NETWORK. Neither set gives
            // IGNORE_CACHE.
            return annotated == CachePolicy.UNSPECIFIED ? CachePolicy.IGNORE_CACHE : annotated;
        }

        public long resolveExpiry(Method method) {
            if (expiryMillis > 0) {
                return expiryMillis;
            }
            Expiration expiration = method.getAnnotation(Expiration.class);
            if (expiration != null) {
                // Example: an Expiration of value 30 with TimeUnit.MINUTES gives 1,800,000 ms.
                return toMillis(expiration.value(), expiration.timeUnit());
            }
            return Long.MAX_VALUE;
        }

        public static Object markOrigin(Object value, OriginAware.DataOrigin origin) {
            // The same instance is mutated and returned; other values pass through unchanged.
            if (value instanceof OriginAware) {
                ((OriginAware) value).setOriginFrom(origin);
            }
            return value;
        }

        /**
         * The response is serialized in memory first, so a refused or failing response leaves the
         * stored entry as it was.
         */
        public void store(String key, CacheRequest request, Object value) {
            if (value == null) {
                return;
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                serializer.serialize(bytes, request, value);
                OutputStream out = cache.openOutputStream(key);
                try {
                    bytes.writeTo(out);
                } finally {
                    out.close();
                }
            } catch (Throwable ignored) {
                // not cacheable: the response still goes to the subscriber
            }
        }

        /**
         * Null when nothing usable is stored: a miss, an expired entry or one that cannot be read.
         */
        public Object load(String key, CacheRequest request) {
            try {
                // Example: an entry 10 minutes old under a 5-minute expiry has an age of 600,000,
                // which exceeds 300,000, so it counts as missing. With Long.MAX_VALUE as the
                // expiry, the age check passes for any entry.
                long age = System.currentTimeMillis() - cache.getTimestamp(key);
                if (age > request.getExpiryMillis()) {
                    return null;
                }
                InputStream in = cache.openInputStream(key);
                try {
                    return serializer.deserialize(in, request);
                } finally {
                    in.close();
                }
            } catch (Throwable e) {
                // Any failure, including a miss, reads as null, so PREFER_CACHE then asks the
                // network.
                return null;
            }
        }
    }
}
