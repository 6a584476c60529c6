package com.meituan.android.base;

public class BaseConfig {

    /**
     * This is a mutable static with no default, so it stays null until some caller assigns it.
     */
    public static String baseUrl;

}
