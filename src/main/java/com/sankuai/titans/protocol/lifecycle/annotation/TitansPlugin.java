/*
 * Annotation kept at run time and allowed only on types, so the container can read a provider
 * class's plugin name and version by reflection.
 */
package com.sankuai.titans.protocol.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a lifecycle plugin (on its LifecycleProvider) for statistics and error reports. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TitansPlugin {
    String name();

    String version();
}
