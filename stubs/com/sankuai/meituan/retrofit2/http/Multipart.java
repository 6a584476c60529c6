// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// http.Multipart: the body is multipart, made of the @Part parameters.
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Multipart {

}
