// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// a: ReactModule as the shrunk build names it; a() is the module name.
package com.facebook.react.module.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {
    String a();

    boolean b() default false;
}
