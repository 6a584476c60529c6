// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry serves: an analytics service, so a plain stand-in that sends nothing.
// EasyTracker: the app's tracker; send() drops the hit.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> params) {
    }

    public void set(String key, String value) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
