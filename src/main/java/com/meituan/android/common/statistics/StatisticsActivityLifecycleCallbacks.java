/*
 * Registers a page name for every activity that starts, so later analytics lookups by page key can
 * find one. The key is the activity's class name plus its identity hash, and the simple class name
 * is stored only when no name is recorded under that key yet. The other lifecycle hooks do
 * nothing.
 */
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.statistics.utils.AppUtil;

/**
 * Activity callbacks that keep the analytics page keys in step: each started activity is known
 * under its page-info key, named after its class until the page sets its own cid. Hosts extend
 * it and call super for what they override.
 */
public class StatisticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String key = AppUtil.generatePageInfoKey(activity);
        // A name already recorded for this key is never overwritten, so restarting the same
        // activity instance keeps whatever name it already had.
        if (Statistics.getPageName(key) == null) {
            Statistics.addPageInfo(key, activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
