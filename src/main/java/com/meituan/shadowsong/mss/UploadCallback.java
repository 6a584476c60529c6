/*
 * Outcome of an upload, reported through onSuccess or onFailure.
 */
package com.meituan.shadowsong.mss;

/** Outcome of a file upload. */
public interface UploadCallback {
    void onSuccess();

    void onFailure();
}
