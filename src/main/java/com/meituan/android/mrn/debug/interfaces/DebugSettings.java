/*
 * Stores the local bundle server address in the private mrn_debug_settings preferences, reached
 * through the Context from MRNEnvironment. Without a Context, reads return null and writes are
 * dropped.
 */
package com.meituan.android.mrn.debug.interfaces;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.mrn.common.MRNEnvironment;

/**
 * Developer settings of MRN: the local bundle server ("host:port") used in the localServer
 * environment.
 */
public class DebugSettings {
    public static final DebugSettings INSTANCE = new DebugSettings();

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        Context context = MRNEnvironment.getContext();
        return context == null ? null : context.getSharedPreferences("mrn_debug_settings", Context.MODE_PRIVATE);
    }

    public String getHost() {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString("debug_http_host", null);
    }

    public void setHost(String host) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply writes asynchronously, so getHost sees the value at once but it reaches disk
            // later.
            sp.edit().putString("debug_http_host", host).apply();
        }
    }
}
