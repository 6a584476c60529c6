/*
 * Generic outcome callback; a failure carries a numeric code and a message.
 */
package com.meituan.msi.api;

/**
 * Where the result of one API call goes (the container's bridge).
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onFail(int code, String message);
}
