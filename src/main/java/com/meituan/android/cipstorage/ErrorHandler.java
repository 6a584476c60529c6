/*
 * ProcessLockFactory.run calls this with the task's name in the channel argument when a task
 * throws.
 */
package com.meituan.android.cipstorage;

/**
 * Told about storage errors the caller did not see (e.g. a failed background write).
 */
public interface ErrorHandler {

    void onError(String channel, Throwable error);
}
