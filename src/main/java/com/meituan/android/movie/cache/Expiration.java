/*
 * Retention RUNTIME keeps this annotation on a single method so reflection can read value() and
 * timeUnit() to work out how long that method's stored entry counts as fresh.
 */
package com.meituan.android.movie.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * How long a stored response of one service method stays usable: value() units of timeUnit().
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Expiration {
    long value();

    TimeUnit timeUnit() default TimeUnit.SECONDS;
}
