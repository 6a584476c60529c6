/*
 * Retained at runtime so the proxy can read it by reflection. With no annotation or the default
 * UNSPECIFIED, the method is cached only if the builder sets a policy.
 */
package com.meituan.android.movie.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Cache policy of one service method, read by the proxy that {@link CacheServiceBuilder} creates.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cache {
    CachePolicy value() default CachePolicy.UNSPECIFIED;
}
