/*
 * Tracks the callback of the permission request in progress and delivers its result. Callers set
 * the callback, ask through requestPermissions, and later call notifyResult. notifyResult clears
 * the pending callback when it is the one finishing, then invokes the callback it was passed.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.app.Activity;
import android.os.Build;

import com.meituan.android.privacy.interfaces.PermissionCallback;

/**
 * Runs one permission request at a time: holds the caller's callback while the guard dialog is up
 * and hands the result back.
 */
public class PermissionManager {
    public volatile PermissionCallback permissionCallback;

    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * result: 2 granted; negative values say why not (-9 refused in the dialog, -10 refused by
     * the system, -17 dialog closed). costTime -1 when unknown.
     */
    public void notifyResult(String businessId, String permissionId, PermissionCallback callback, int result, long costTime) {
        // Clearing only on an identity match keeps a newer request's callback in place when an
        // older request reports late.
        if (callback == permissionCallback) {
            permissionCallback = null;
        }
        if (callback != null) {
            callback.onResult(permissionId, result);
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        } else {
            // Before API 23 permissions are granted at install, so the result is answered at once
            // with an array of zeros, which equals PERMISSION_GRANTED for every entry.
            int[] granted = new int[permissions.length];
            activity.onRequestPermissionsResult(requestCode, permissions, granted);
        }
    }
}
