package com.meituan.android.cipstorage;

/**
 * 回调接口
 */
public interface ResultCallback {


    /**
     * Called with the operation name and its outcome.
     */
    void onResult(String op, OperationResult result);

    /**
     * Same as onResult, with an extra info string.
     */
    void onResultWithExtra(String op, OperationResult result, String info);
}
