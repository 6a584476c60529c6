package com.meituan.msi.view;

/**
 * 原生生命周期拦截器
 */
public interface NativeLifecycleInterceptor {

}
