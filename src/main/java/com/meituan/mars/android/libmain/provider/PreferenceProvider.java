/*
 * Lazily opens the SDK's private preferences file, named with the process suffix so the main
 * process and the others write separate files; getPreferences returns null until init has run with
 * a context.
 */
package com.meituan.mars.android.libmain.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file, opened once per process.
 */
public class PreferenceProvider {
    public static volatile SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null && context != null) {
            // Example: in a process named "app:push" the file is "mars_location_sdk_push".
            preferences = context.getSharedPreferences("mars_location_sdk"
                    + DeviceInfoProvider.getInstance(context).getPreferenceSuffix(), Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
