/*
 * Kept at runtime so ApiRegistry.register can find it by reflection on public methods. name
 * becomes the registry key, so if two methods share a name only one of them stays registered.
 */
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an IMsiApi as the API called name; request and response name the types of its
 * parameter and result (Void when it has none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiMethod {
    String name();

    Class<?> request() default Void.class;

    Class<?> response() default Void.class;

    /**
     * Whether the method runs on the UI thread.
     */
    boolean onUiThread() default false;
}
