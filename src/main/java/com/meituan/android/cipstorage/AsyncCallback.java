/*
 * Callback with the channel, key and outcome of an asynchronous storage operation.
 */
package com.meituan.android.cipstorage;

/**
 * Told when an asynchronous storage operation finished.
 */
public interface AsyncCallback {

    void onComplete(String channel, String key, boolean success);
}
