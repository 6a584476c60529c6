/*
 * Opens the SDK's private preference files by name, prefixing locate_ so they stay apart from the
 * host's files.
 */
package com.meituan.android.common.locate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;

/**
 * Preferences files of the location SDK ("locate_" + name). Null while no application context is
 * known.
 */
public class PrefsProvider {

    public static SharedPreferences getPreferences(String name) {
        Context context = ContextProvider.getAppContext();
        if (context == null) {
            return null;
        }
        // Example: the name reporter_config opens locate_reporter_config.
        return context.getSharedPreferences("locate_" + name, Context.MODE_PRIVATE);
    }
}
