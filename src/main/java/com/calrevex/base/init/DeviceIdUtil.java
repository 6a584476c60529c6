/*
 * Resolves the device id once per process and caches it. The system id is preferred; otherwise a
 * random id kept in private preferences is used.
 */
package com.calrevex.base.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable id of the device: Android's ANDROID_ID, or a random id kept in the preferences when
 * there is none.
 */
public final class DeviceIdUtil {
    private static final String PREFS = "device_id";
    private static String deviceId;

    private DeviceIdUtil() {
    }

    public static synchronized String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        if (context == null) {
            // A null context returns empty without caching anything, so a later call with a
            // context can still resolve the id.
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        // A missing or empty system id, or the one value excluded here, falls back to the stored
        // id. That id is created on first need as 32 hex characters and written asynchronously by
        // apply.
        if (id == null || id.length() == 0 || "9774d56d682e549c".equals(id)) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).apply();
            }
        }
        deviceId = id;
        return id;
    }
}
