/*
 * Answers whether this process holds WRITE_EXTERNAL_STORAGE. It gives false without a context or
 * when the check throws, and true below Android 6, where the permission is granted at install.
 * Otherwise it gives the runtime result for this process's own pid and uid.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Whether the log file may be written to external storage.
 */
public class PermissionChecker {
    public Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean check() {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        try {
            return context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(),
                    Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }
}
