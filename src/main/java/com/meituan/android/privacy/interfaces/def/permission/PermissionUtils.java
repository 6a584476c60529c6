/*
 * Decides from the answers to a system permission request whether that request succeeded.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.meituan.android.privacy.interfaces.PermissionGuard;

/**
 * Reading the answers of a system permission request.
 */
public class PermissionUtils {

    /**
     * True when every asked permission was granted (location: one of fine/coarse is enough).
     */
    public static boolean checkResults(Activity activity, String[] permissions, int[] results, PermissionGuard guard) {
        if (permissions == null || results == null || permissions.length == 0 || results.length < permissions.length) {
            return false;
        }
        boolean locationGranted = false;
        boolean otherRefused = false;
        boolean hasLocation = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            String p = permissions[i];
            // Matched by suffix, so both full android.permission names and bare names count as
            // location.
            if (p.endsWith("ACCESS_FINE_LOCATION") || p.endsWith("ACCESS_COARSE_LOCATION")) {
                hasLocation = true;
                locationGranted |= granted;
            } else if (!granted) {
                otherRefused = true;
            }
        }
        // For example, fine denied, coarse granted and camera granted gives true. Camera denied
        // gives false whatever happened to location.
        return !otherRefused && (!hasLocation || locationGranted);
    }
}
