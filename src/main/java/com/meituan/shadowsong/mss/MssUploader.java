/*
 * A separate singleton of a FileUploader subclass. It inherits upload unchanged, so it also always
 * reports failure.
 */
package com.meituan.shadowsong.mss;

/** Uploader for the monitoring SDKs' traces (same object store as FileUploader). */
public class MssUploader extends FileUploader {

    private static final MssUploader INSTANCE = new MssUploader();

    private MssUploader() {
    }

    public static MssUploader getInstance() {
        return INSTANCE;
    }
}
