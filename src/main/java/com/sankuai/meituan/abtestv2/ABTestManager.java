/*
 * Singleton over the private SharedPreferences file "abtestv2", mapping experiment keys to group
 * strings. The first getInstance call fixes the context, and later calls ignore the one they pass.
 */
package com.sankuai.meituan.abtestv2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The AB test groups this device is in, per experiment key (SharedPreferences "abtestv2"). A key
 * the device has no group for answers null.
 */
public final class ABTestManager {

    private static volatile ABTestManager instance;
    private final SharedPreferences prefs;

    private ABTestManager(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("abtestv2", Context.MODE_PRIVATE);
    }

    public static ABTestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ABTestManager.class) {
                if (instance == null) {
                    instance = new ABTestManager(context);
                }
            }
        }
        return instance;
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }

    /** Records the group the device was put in for the experiment. */
    public void setValue(String key, String value) {
        // apply writes to disk in the background, but getValue on this instance sees the new value
        // at once.
        prefs.edit().putString(key, value).apply();
    }
}
