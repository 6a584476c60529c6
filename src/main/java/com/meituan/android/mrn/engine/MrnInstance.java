/*
 * Tracks one runtime's bundle name, its lifecycle state and one-shot release callbacks. release
 * moves a USED instance back to READY, then fires and drops every callback registered so far.
 * destroy marks the instance DESTROYED and removes it from InstanceManager.
 */
package com.meituan.android.mrn.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One JS runtime with the bundle it loaded. Pages use it; when the last page lets go, the release
 * callbacks run.
 */
public class MrnInstance {
    public final String bundleName;
    public volatile InstanceState state = InstanceState.CREATED;
    /**
     * Copy-on-write, so callbacks can be removed during the loop in release and added from other
     * threads.
     */
    public final List<Callback> releaseCallbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onReleased();
    }

    public MrnInstance(String bundleName) {
        this.bundleName = bundleName;
    }

    public void addReleaseCallback(Callback callback) {
        if (callback != null) {
            releaseCallbacks.add(callback);
        }
    }

    /**
     * The page using the instance let go: it becomes ready again and the release callbacks run.
     */
    public void release() {
        if (state == InstanceState.USED) {
            state = InstanceState.READY;
        }
        for (Callback callback : releaseCallbacks) {
            // Removed before it runs, so each callback fires at most once. A callback added while
            // the loop runs is not in its snapshot and waits for the next release.
            releaseCallbacks.remove(callback);
            callback.onReleased();
        }
    }

    public void destroy() {
        state = InstanceState.DESTROYED;
        InstanceManager.getInstance().removeInstance(this);
    }
}
