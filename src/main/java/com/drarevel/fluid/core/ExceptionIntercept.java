/*
 * Method annotation kept at runtime so it can be read reflectively. Its single boolean defaults to
 * true, so a method opts out by writing value false.
 */
package com.drarevel.fluid.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an API method wrapped by FluidInvocationHandler: whether a FluidException error is turned
 * into completion and retried after the blocking page (true when the annotation is absent).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExceptionIntercept {
    boolean value() default true;
}
