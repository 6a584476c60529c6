/*
 * Static device lookups: a probe for whether an environment class is on the classpath, the android
 * id read once through SystemPrivacyProxy and cached in PrefsCache, and the app version name with
 * a fallback.
 */
package com.drarevel.android.adx.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calrevex.privacy.SystemPrivacyProxy;

public class DeviceInfo {
    public static boolean hasEnvironmentModule() {
        try {
            // Class.forName throws rather than returning null when the class is absent, so the
            // catch yields false and this check passes whenever loading succeeds.
            if (Class.forName("com.drarevel.android.service.environment.IEnvironment") != null) {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }

        return false;
    }

    /**
     * Reads the android id once and caches it in preferences; empty when unavailable.
     */
    public static String getAndroidId(Context context) {
        String columnId = PrefsCache.getInstance(context).getString("ANDROID_ID", null);
        // The cached value is null only before the first call; afterwards at least the empty
        // string is stored, so a device without the permission or an id is not queried again.
        if (null == columnId) {
            try {
                String permission = "android.permission.READ_PHONE_STATE";
                // 0 is PackageManager.PERMISSION_GRANTED; without the permission the lookup is
                // skipped and the id stays null until the empty-string fallback below.
                if (ContextCompat.checkSelfPermission(context, permission) == 0){
                    ContentResolver cr = context.getContentResolver();
                    columnId = SystemPrivacyProxy.INSTANCE.getString(cr, "android_id");
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(columnId))
                columnId = "";
            PrefsCache.getInstance(context).putString("ANDROID_ID", columnId);
        }
        return columnId;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Returned unchanged when the package info lookup throws NameNotFoundException.
        String name = "undefined";
        try {
            name = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

}
