package com.meituan.android.cipstorage;

public interface TypedCallback<T> {

    void onComplete(boolean success, String key, OperationResult result, String channelInfo);

    /**
     * Like onComplete, but also passes the typed data.
     */
    void onCompleteWithData(boolean success, String key, OperationResult result, String channelInfo, T data);

}
