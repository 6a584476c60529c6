/*
 * Listener that FileUploadClient.upload reports to, using the client's ERROR_ codes on failure.
 */
package com.meituan.android.common.fileuploader;

/**
 * Outcome of a file upload.
 */
public interface PickupUploadCallback {

    /**
     * url: where the uploaded file can be fetched.
     */
    void onSuccess(String url);

    void onFailure(int code, String message);
}
