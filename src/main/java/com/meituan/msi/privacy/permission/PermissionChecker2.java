/*
 * Maps MSI permission ids to Android runtime permissions and checks whether they are granted.
 * hasPermission resolves the id from either string, then applies a rule per group: for location,
 * one granted permission is enough; for every other id, all listed permissions must be granted.
 * Below Android M every mapped id counts as granted.
 */
package com.meituan.msi.privacy.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Whether the app holds the Android permissions behind an MSI permission id ("Locate.once",
 * "Locate.continuous", "Calendar", "Camera", "Microphone", "Contacts", "Phone", "Storage"). The
 * two strings are the caller's token (or API name) and the permission id, in either order.
 */
public class PermissionChecker2 {

    /**
     * Returns null for a null or unmapped id. Both location ids map to the same pair with fine
     * location first, which hasPermission relies on.
     */
    public static String[] androidPermissions(String id) {
        if (id == null) {
            return null;
        }
        switch (id) {
            case "Locate.once":
            case "Locate.continuous":
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case "Calendar":
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case "Camera":
                return new String[]{Manifest.permission.CAMERA};
            case "Microphone":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case "Contacts":
                return new String[]{Manifest.permission.READ_CONTACTS};
            case "Phone":
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case "Storage":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            default:
                return null;
        }
    }

    /**
     * The second string is tried as the id first, then the first, so ("getLocation",
     * "Locate.once") and ("Locate.once", "getLocation") both resolve to location. A null context
     * or no mapped id gives false.
     */
    public static boolean hasPermission(Context context, String first, String second) {
        String[] permissions = androidPermissions(second);
        if (permissions == null) {
            permissions = androidPermissions(first);
        }
        if (context == null || permissions == null) {
            return false;
        }
        // Before Android M permissions are granted at install, so a mapped id counts as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // For location, the method returns true at the first granted entry, so coarse alone still
        // passes, and false after the loop if neither is granted. For other ids it returns false
        // at the first denial, so Calendar needs both read and write, and returns true after the
        // loop.
        boolean location = permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION);
        for (String p : permissions) {
            boolean granted = context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            if (location && granted) {
                return true;
            }
            if (!location && !granted) {
                return false;
            }
        }
        return !location;
    }
}
