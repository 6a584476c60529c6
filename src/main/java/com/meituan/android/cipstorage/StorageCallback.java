/*
 * CIPStorageCenter's put with a callback calls onSetFinish with its result and a null reqId.
 */
package com.meituan.android.cipstorage;

/**
 * Told when a storage read or write of a key finished (reqId names the request).
 */
public interface StorageCallback<T> {

    void onGetFinish(boolean success, String key, Mode mode, String reqId, T value);

    void onSetFinish(boolean success, String key, Mode mode, String reqId);
}
