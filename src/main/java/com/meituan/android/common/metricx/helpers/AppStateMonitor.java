/*
 * Tracks foreground state by counting started activities. install registers this object for the
 * application's activity callbacks once. onActivityStarted raises the count and notifies listeners
 * on the step from 0 to 1; onActivityStopped lowers it and notifies on the step from 1 to 0. Each
 * resume records the activity's class name as the current page and forwards it to
 * AppLifecycleTracker. Listeners sit in a copy-on-write list, so they may register or unregister
 * during a notification.
 */
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground/background state of the app from the activity lifecycle: foreground while any
 * activity is started. Listeners hear each change; the current page is the last resumed
 * activity's class name.
 */
public final class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppStateListener {
        void onForeground();

        void onBackground();
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean installed;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; foreground exactly
     * when positive.
     */
    private int started;
    private volatile String currentPageName = "";

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void install(Application application) {
        // A second install or a null application does nothing, so callbacks are never registered
        // twice and onLaunch runs at most once per process.
        if (installed || application == null) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(this);
        AppLifecycleTracker.getInstance().onLaunch();
    }

    public void register(AppStateListener listener) {
        // Duplicates are skipped, so a listener hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AppStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return started > 0;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value: the step from 0 to 1 fires onForeground, while a
        // second activity starting on top (1 to 2) fires nothing.
        if (started++ == 0) {
            for (AppStateListener l : listeners) {
                l.onForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentPageName = activity.getClass().getName();
        AppLifecycleTracker.getInstance().onPage(currentPageName);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // matching start.
        if (started > 0 && --started == 0) {
            for (AppStateListener l : listeners) {
                l.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
