/*
 * Stores one boolean per scope in the private "msi_settings" preferences, and an unknown scope
 * reads as false. setAuthorized writes with apply, so reads here see the value at once while the
 * disk write happens in the background.
 */
package com.meituan.msi.api.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user allowed MSI APIs per scope (e.g. "scope.userLocation"), kept in preferences.
 */
public class SettingManager {
    public final SharedPreferences prefs;

    public SettingManager(Context context) {
        prefs = context.getSharedPreferences("msi_settings", Context.MODE_PRIVATE);
    }

    public boolean isAuthorized(String scope) {
        return prefs.getBoolean(scope, false);
    }

    public void setAuthorized(String scope, boolean authorized) {
        prefs.edit().putBoolean(scope, authorized).apply();
    }
}
