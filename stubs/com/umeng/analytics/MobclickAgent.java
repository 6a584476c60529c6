// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: an analytics service, so a plain stand-in that records nothing.
// MobclickAgent: page and event tracking.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onError(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void reportError(Context context, Throwable e) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * The flag is ignored here, unlike Umeng, where it turns on the SDK's log output.
     */
    public static void setDebugMode(boolean debug) {
    }
}
