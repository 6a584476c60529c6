/*
 * Hands out privacy-layer wrappers around system services, each tagged with the caller's token.
 */
package com.meituan.android.privacy.interfaces;

import android.content.Context;

/** Entry of the privacy layer: system services handed out per caller token. */
public final class Privacy {

    private Privacy() {
    }

    /** A content resolver for the caller named by token; null without a context. */
    public static PrivacyContentResolver createContentResolver(Context context, String token) {
        if (context == null || context.getContentResolver() == null) {
            return null;
        }
        return new PrivacyContentResolver(context.getContentResolver(), token);
    }

    /** A wifi manager for the caller named by token; null without a context or wifi. */
    public static MtWifiManager createWifiManager(Context context, String token) {
        if (context == null) {
            return null;
        }
        // Asking the application context for the wifi service keeps the manager from holding on to
        // an activity.
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : new MtWifiManager(wm, token);
    }
}
