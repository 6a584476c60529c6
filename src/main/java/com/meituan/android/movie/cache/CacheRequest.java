/*
 * Immutable description of one proxied call. The invocation handler builds it after resolving the
 * policy and expiry, then passes it to the key generator and the serializer.
 */
package com.meituan.android.movie.cache;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * One call of a cached service method: the service type, the method and its arguments, the type of
 * the response the call emits, and the policy and expiry that apply to it.
 */
public class CacheRequest {

    public final Class<?> serviceClass;
    public final Method method;
    public final Object[] args;
    public final CachePolicy policy;
    /** Milliseconds a stored response stays usable; Long.MAX_VALUE for no limit. */
    public final long expiryMillis;

    public CacheRequest(Class<?> serviceClass, Method method, Object[] args, CachePolicy policy, long expiryMillis) {
        this.serviceClass = serviceClass;
        this.method = method;
        // A proxy gets null args for a method with no parameters. An empty array keeps key
        // building and toString uniform.
        this.args = args == null ? new Object[0] : args;
        this.policy = policy;
        this.expiryMillis = expiryMillis;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    public CachePolicy getPolicy() {
        return policy;
    }

    public long getExpiryMillis() {
        return expiryMillis;
    }

    /**
     * The element type of the method's Observable (or Single), e.g. Movie for Observable&lt;Movie&gt;.
     */
    public Type getResponseType() {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            // Example: Observable<Movie> gives Movie, and Single<List<Movie>> gives List<Movie>. A
            // raw Observable is not parameterized, so it falls through to Object.class.
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            if (params.length == 1) {
                return params[0];
            }
        }
        return Object.class;
    }

    @Override
    public String toString() {
        // For example, getMovie(42) prints the service class name, then #getMovie[42].
        return serviceClass.getName() + "#" + method.getName() + Arrays.deepToString(args);
    }
}
