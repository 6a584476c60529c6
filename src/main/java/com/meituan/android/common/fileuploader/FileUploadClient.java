/*
 * Checks an upload request and reports the outcome through the callback. The three-argument upload
 * does the work, and the other overloads fill in the part flag and the id.
 */
package com.meituan.android.common.fileuploader;

import android.content.Context;

import java.io.File;

/**
 * Uploads files (logs, traces) to the file pickup service. This build has no pickup service to
 * upload to, so every upload ends in onFailure(-1, ...) once the file has been checked.
 */
public class FileUploadClient {
    public static final int ERROR_NO_SERVICE = -1;
    public static final int ERROR_NO_FILE = -2;
    public static volatile String channel;

    public final Context context;

    public FileUploadClient(Context context) {
        this.context = context;
    }

    public void upload(File file, PickupUploadCallback callback) {
        // Sends the static channel as the uuid; it is null until something sets it.
        upload(false, file, channel, callback);
    }

    public void upload(File file, String uuid, PickupUploadCallback callback) {
        upload(false, file, uuid, callback);
    }

    /**
     * partEnable: upload large files in parts.
     */
    public void upload(boolean partEnable, File file, String uuid, PickupUploadCallback callback) {
        // Without a callback there is nobody to tell, so nothing happens, not even the file check.
        if (callback == null) {
            return;
        }
        // A null path, a folder and a missing file all give ERROR_NO_FILE before the service
        // result.
        if (file == null || !file.isFile()) {
            callback.onFailure(ERROR_NO_FILE, "file not found");
            return;
        }
        callback.onFailure(ERROR_NO_SERVICE, "no upload service");
    }
}
