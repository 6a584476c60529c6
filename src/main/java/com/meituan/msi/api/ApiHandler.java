/*
 * Fans a container's lifecycle callbacks out to the listeners it holds. The list is copy-on-write,
 * so a listener may add or remove listeners during a callback without breaking the loop.
 */
package com.meituan.msi.api;

import com.meituan.msi.lifecycle.LifecycleBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs API calls for one container and passes the container's lifecycle on to the APIs that want
 * it.
 */
public class ApiHandler extends LifecycleBase {
    public final List<LifecycleBase> apiLifecycles = new CopyOnWriteArrayList<>();

    public void addLifecycle(LifecycleBase lifecycle) {
        // Nulls and listeners already present (by equals) are skipped, so each listener hears each
        // event once.
        if (lifecycle != null && !apiLifecycles.contains(lifecycle)) {
            apiLifecycles.add(lifecycle);
        }
    }

    public void removeLifecycle(LifecycleBase lifecycle) {
        apiLifecycles.remove(lifecycle);
    }

    @Override
    public void onCreate() {
        for (LifecycleBase l : apiLifecycles) {
            l.onCreate();
        }
    }

    @Override
    public void onResume() {
        for (LifecycleBase l : apiLifecycles) {
            l.onResume();
        }
    }

    @Override
    public void onPause() {
        for (LifecycleBase l : apiLifecycles) {
            l.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (LifecycleBase l : apiLifecycles) {
            l.onDestroy();
        }
        // The list is cleared after the last onDestroy, so a reused handler starts with no
        // listeners.
        apiLifecycles.clear();
    }
}
