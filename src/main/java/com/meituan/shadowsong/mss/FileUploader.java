/*
 * A singleton uploader whose upload always reports failure. With a callback it calls onFailure at
 * once, on the caller's thread; without one it does nothing; the file is never opened.
 */
package com.meituan.shadowsong.mss;

import java.io.File;

/**
 * Uploads diagnostic files to the object store. No store endpoint is configured in this host,
 * so every upload is answered with onFailure and the file stays where it is.
 */
public class FileUploader {

    private static final FileUploader INSTANCE = new FileUploader();

    /**
     * Protected so MssUploader can subclass it and hold its own singleton.
     */
    protected FileUploader() {
    }

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    public void upload(File file, UploadCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onFailure();
    }
}
