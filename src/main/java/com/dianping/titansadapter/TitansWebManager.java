/*
 * Builds the web container's user agent by appending TITANS_UA to the platform's default web view
 * user agent, then lets a debug hook replace the result.
 */
package com.dianping.titansadapter;

import android.content.Context;
import android.webkit.WebSettings;

import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.debug.DebugMod;

/** The user agent of the Titans web container. */
public final class TitansWebManager {

    /** What the container adds to the system web view's user agent. */
    public static final String TITANS_UA = "TitansX/20.22.1 KNB/1.0";

    private TitansWebManager() {
    }

    /**
     * The system web view's user agent (the http.agent property before a context is known) plus
     * TITANS_UA, as the debug UA switch (DebugMod.ID_TRANS_UA) turns it when enabled.
     */
    public static String ua() {
        String base = null;
        Context context = KNBRuntime.getRuntime().getContext();
        if (context != null) {
            try {
                // Any exception from the platform call leaves base null, so the fallback below
                // applies.
                base = WebSettings.getDefaultUserAgent(context);
            } catch (Exception ignored) {
            }
        }
        if (base == null) {
            // With no context or a failed lookup, the JVM's http.agent property is used, or an
            // empty string, which yields " " followed by TITANS_UA.
            base = System.getProperty("http.agent", "");
        }
        String ua = base + " " + TITANS_UA;
        String hooked = DebugMod.onHook(DebugMod.ID_TRANS_UA, String.class, ua);
        // A null from the hook means no override, so the built string is returned unchanged.
        return hooked != null ? hooked : ua;
    }
}
