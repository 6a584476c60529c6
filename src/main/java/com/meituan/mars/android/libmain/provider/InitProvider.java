/*
 * Stores and reads the upload switch as the boolean "upload_app_list" in ConfigCenter's config
 * preferences; without a context, writes are dropped and reads report off.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;

import com.meituan.mars.android.libmain.updater.ConfigCenter;

/**
 * Server switch (from the gears "ctrl" string) for the app-list/cache upload; kept in the config
 * preferences.
 */
public class InitProvider {
    public Context context;

    public InitProvider(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        if (context == null) {
            return;
        }
        ConfigCenter.getConfigPreferences(context).edit().putBoolean("upload_app_list", enabled).apply();
    }

    public boolean isEnabled() {
        // Off is also the answer until the switch has been written once.
        return context != null && ConfigCenter.getConfigPreferences(context).getBoolean("upload_app_list", false);
    }
}
