/*
 * Keeps at most one pending Promise per Activity. setPromise sets it and takePromise consumes it
 * once; both are synchronized on the class. The WeakHashMap lets an Activity that is no longer
 * referenced drop out without an explicit remove.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;

import com.facebook.react.bridge.Promise;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The promise a page is waiting on for the result of a page it opened (MRNPageRouter
 * openUrlWithResult), kept per activity until that result comes back.
 */
public class ContainerUtils {
    public static final Map<Activity, Promise> promises = new WeakHashMap<>();

    public static synchronized void setPromise(Activity activity, Promise promise) {
        if (activity == null) {
            return;
        }
        // A null promise clears the entry, so callers can cancel a wait.
        if (promise == null) {
            promises.remove(activity);
        } else {
            promises.put(activity, promise);
        }
    }

    /**
     * The waiting promise of the activity, removed from the table.
     */
    public static synchronized Promise takePromise(Activity activity) {
        return activity == null ? null : promises.remove(activity);
    }
}
