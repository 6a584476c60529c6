/*
 * Singleton wrapper over one private SharedPreferences file holding identity strings. The getters
 * give "" instead of null, and the setters write with apply(), which updates memory at once and
 * saves to disk in the background.
 */
package com.sankuai.meituan.mapsdk.mapcore.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

/**
 * The map SDK's stored identity values (SharedPreferences "mtmap_sdk_prefs"): user id, device id,
 * uuid and request signature. The uuid falls back to the one given to MapsInitializer.
 */
public final class PreferenceStore {

    public static final String NAME = "mtmap_sdk_prefs";
    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile PreferenceStore instance;

    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("deviceId", deviceId).apply();
    }

    public String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            // The fallback is used only when no uuid is stored. A stored "" is returned as "",
            // while setUuid(null) removes the key and so brings the fallback back.
            uuid = MapsInitializer.getUuid();
        }
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public String getSig() {
        return prefs.getString("sig", "");
    }

    public void setSig(String sig) {
        prefs.edit().putString("sig", sig).apply();
    }
}
