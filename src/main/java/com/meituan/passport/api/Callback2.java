/*
 * A generic asynchronous result: onSuccess with the value, or onFailed with an error that may be
 * null.
 */
package com.meituan.passport.api;

/** Answer of an asynchronous passport call; onFailed may get a null error. */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailed(Throwable error);
}
