/*
 * Field annotation kept at runtime so checks can read it by reflection. Both elements default to
 * off, and Void.class means no element type was given.
 */
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks on a field of API data: required (must be present), genericClass (element type of a
 * list).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsiParamChecker {
    boolean required() default false;

    Class<?> genericClass() default Void.class;
}
