/*
 * Process-wide wrapper of the private preferences file oneid_config, created once with
 * double-checked locking on the application context where available. The two flags are read
 * separately but written together in one apply by setHonorOaidEnable.
 */
package com.meituan.android.common.unionid.oneid.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one-id switches kept on the device (set from the one-id config): whether the Honor OAID
 * services (new and old devices) may be asked. Off until switched on.
 */
public class OneIdSharePref {
    public static volatile OneIdSharePref instance;

    public final SharedPreferences prefs;

    public static OneIdSharePref getInstance(Context context) {
        if (instance == null) {
            synchronized (OneIdSharePref.class) {
                if (instance == null) {
                    instance = new OneIdSharePref(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public OneIdSharePref(Context context) {
        prefs = context.getSharedPreferences("oneid_config", Context.MODE_PRIVATE);
    }

    public boolean isNewHonorOaidEnable() {
        // The false default reports the switch as off until setHonorOaidEnable has stored a value,
        // and the same holds for the old-device flag.
        return prefs.getBoolean("new_honor_oaid_enable", false);
    }

    public boolean isOldHonorOaidEnable() {
        return prefs.getBoolean("old_honor_oaid_enable", false);
    }

    public void setHonorOaidEnable(boolean newDevices, boolean oldDevices) {
        prefs.edit().putBoolean("new_honor_oaid_enable", newDevices).putBoolean("old_honor_oaid_enable", oldDevices).apply();
    }
}
