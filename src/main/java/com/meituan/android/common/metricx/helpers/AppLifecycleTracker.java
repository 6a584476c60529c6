/*
 * Keeps a launch count that survives restarts, and the name of the last page shown.
 * AppStateMonitor.install calls onLaunch once, and onActivityResumed feeds onPage, so getOomPage
 * returns the most recently resumed activity's class name.
 */
package com.meituan.android.common.metricx.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts app launches (kept across runs) and remembers the page last shown, which an
 * out-of-memory crash report names as the OOM page.
 */
public final class AppLifecycleTracker {

    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    private volatile int launchCount;
    private volatile String lastPage = "";

    private AppLifecycleTracker() {
    }

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    void onLaunch() {
        Context c = ApplicationContextHelper.getInstance().getContext();
        // Without a context the count lives in memory only and starts from zero each run.
        if (c == null) {
            launchCount++;
            return;
        }
        SharedPreferences sp = c.getSharedPreferences("metricx_lifecycle", Context.MODE_PRIVATE);
        // Reads the stored count and adds one, so a stored 4 becomes 5; apply then writes it back
        // asynchronously.
        launchCount = sp.getInt("launch_count", 0) + 1;
        sp.edit().putInt("launch_count", launchCount).apply();
    }

    void onPage(String page) {
        lastPage = page;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public String getOomPage() {
        return lastPage;
    }
}
