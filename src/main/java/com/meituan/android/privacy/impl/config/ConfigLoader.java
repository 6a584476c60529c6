/*
 * Loads per-business permission-dialog texts from a JSON string stored under "business_config" in
 * private preferences. One process-wide instance is created lazily with double-checked locking.
 * saveBusinessConfig replaces the stored JSON, and getPermissionConfig parses it again on every
 * call, so a save is visible to the next lookup.
 */
package com.meituan.android.privacy.impl.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Per-business texts of the permission guard dialog (business name, why it needs each
 * permission), from the privacy config kept in the "privacy_config" preferences as JSON:
 * {"&lt;businessId&gt;": {"name": "...", "use": {"&lt;permissionId&gt;": "..."}}}.
 */
public class ConfigLoader {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built loader.
     */
    public static volatile ConfigLoader instance;

    public final SharedPreferences prefs;

    public static ConfigLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    // The application context is preferred so the singleton does not keep an
                    // activity alive; the given context is used only when that is null.
                    instance = new ConfigLoader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public ConfigLoader(Context context) {
        prefs = context.getSharedPreferences("privacy_config", Context.MODE_PRIVATE);
    }

    public static class PermissionConfig {
        public String businessName;
        public JSONObject useDescriptions;

        public String getUseDescription(String permissionId) {
            // Missing descriptions, a null id or an absent key all yield the empty string.
            return useDescriptions == null || permissionId == null ? "" : useDescriptions.optString(permissionId, "");
        }
    }

    /**
     * Null when the business has no config.
     */
    public PermissionConfig getPermissionConfig(String businessId) {
        String text = prefs.getString("business_config", null);
        if (TextUtils.isEmpty(text) || businessId == null) {
            return null;
        }
        try {
            JSONObject business = new JSONObject(text).optJSONObject(businessId);
            if (business == null) {
                return null;
            }
            PermissionConfig config = new PermissionConfig();
            config.businessName = business.optString("name", "");
            config.useDescriptions = business.optJSONObject("use");
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveBusinessConfig(String json) {
        // apply() writes to disk asynchronously, but reads later in this process see the new value
        // at once.
        prefs.edit().putString("business_config", json).apply();
    }
}
