/*
 * Reads and writes string options in the private "mrn_config" SharedPreferences, using the given
 * context or, when that is null, MRNEnvironment's. With neither available, reads return the
 * default and writes are dropped.
 */
package com.meituan.android.mrn.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * MRN's locally set options (e.g. which bundle server environment to use), kept in the
 * "mrn_config" preferences; the default applies while an option is unset.
 */
public class MrnConfig {
    public static final String PREFS = "mrn_config";

    public static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : MRNEnvironment.getContext();
        // This is null only when both contexts are null, and callers treat that as no storage.
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply writes asynchronously, so later reads see the value at once but it reaches
            // disk afterwards.
            sp.edit().putString(key, value).apply();
        }
    }
}
