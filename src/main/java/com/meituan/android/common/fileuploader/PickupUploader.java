package com.meituan.android.common.fileuploader;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

public class PickupUploader {
    public static volatile boolean isInit = false;

    public static FileUploadClient client;

    /**
     * Returns null on any failure. If currentApplication gives null, the call below throws, which
     * is caught here too.
     */
    public static Context getApplicationContext() {
        try {
            Class<?> c = Class.forName("android.app.ActivityThread");
            Method currentApplication = c.getDeclaredMethod("currentApplication");
            Application application = (Application) currentApplication.invoke(null);
            return application.getApplicationContext();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static synchronized void init() {
        if (isInit) {
            return;
        }

        // A null context leaves isInit false, so a later init call can try again.
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        client = new FileUploadClient(context);
        // isInit is written last so that any thread seeing it true through the volatile read also
        // sees the client assigned above.
        isInit = true;
    }

    public static synchronized void init(String uuid) {
        if (isInit) {
            return;
        }

        Context context = getApplicationContext();
        if (context == null) {
            return;
        }
        client = new FileUploadClient(context);
        // channel is only set on the first successful init. Later calls with another uuid return
        // early and leave it unchanged.
        FileUploadClient.channel = uuid;
        isInit = true;
    }

    /**
     * Before init succeeds the request is dropped and the callback is never called.
     */
    public static void fileUpload(File file, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }
        // The local copy makes the null check and the call use the same reference.
        FileUploadClient uploadClient = client;
        if (uploadClient != null) {
            uploadClient.upload(file, callback);
        }
    }

    public static void fileUpload(String localPath, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }
        FileUploadClient uploadClient = client;
        if (uploadClient != null) {
            uploadClient.upload(new File(localPath), callback);
        }
    }

    public static void fileUpload(String localPath, String uuid, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }
        FileUploadClient uploadClient = client;
        if (uploadClient != null) {
            uploadClient.upload(new File(localPath), uuid, callback);
        }
    }

    public static void fileUpload(boolean partEnable, String localPath, String uuid, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }
        FileUploadClient uploadClient = client;
        if (uploadClient != null) {
            uploadClient.upload(partEnable, new File(localPath), uuid, callback);
        }
    }

    public static void fileUpload(File file, String uuid, PickupUploadCallback callback) {
        if (!isInit) {
            return;
        }
        FileUploadClient uploadClient = client;
        if (uploadClient != null) {
            uploadClient.upload(file, uuid, callback);
        }
    }
}
