package com.meituan.metrics.traffic.reflection;

/**
 * The result is untyped, so the receiver must know its actual type.
 */
public interface ReflectionCallback {
    /**
     * 统一的结果回调接口
     *
     * @param result 结果
     */
    void onResult(Object result);
}
