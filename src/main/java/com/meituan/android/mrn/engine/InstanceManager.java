/*
 * Keeps a process-wide list of instances in a CopyOnWriteArrayList, so lookups can iterate while
 * instances are added or removed on other threads.
 */
package com.meituan.android.mrn.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The MRN instances alive in this process.
 */
public class InstanceManager {
    public static final InstanceManager INSTANCE = new InstanceManager();

    public final List<MrnInstance> instances = new CopyOnWriteArrayList<>();

    public static InstanceManager getInstance() {
        return INSTANCE;
    }

    public void addInstance(MrnInstance instance) {
        // Null and already-listed instances are ignored, so adding the same one twice keeps one
        // entry.
        if (instance != null && !instances.contains(instance)) {
            instances.add(instance);
        }
    }

    public void removeInstance(MrnInstance instance) {
        instances.remove(instance);
    }

    /**
     * The live instance that loaded the bundle, or null.
     */
    public MrnInstance findInstance(String bundleName) {
        if (bundleName == null) {
            return null;
        }
        for (MrnInstance instance : instances) {
            // Skips DESTROYED instances still in the list and returns the first live match in
            // insertion order.
            if (bundleName.equals(instance.bundleName) && instance.state != InstanceState.DESTROYED) {
                return instance;
            }
        }
        return null;
    }
}
