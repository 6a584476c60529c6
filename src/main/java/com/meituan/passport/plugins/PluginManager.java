/*
 * Holds one lazily created, process-wide ActionCallback slot that other code sets and reads.
 */
package com.meituan.passport.plugins;

import com.meituan.passport.api.ActionCallback;

public final class PluginManager {
    public volatile static PluginManager mInstance;
    public ActionCallback callback;

    public static PluginManager getInstance() {
        // Double-checked locking on the volatile field creates the instance only once across
        // threads.
        if (mInstance == null) {
            synchronized (PluginManager.class) {
                if (mInstance == null) {
                    mInstance = new PluginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until callback is assigned.
     */
    public ActionCallback getCallback() {
        return callback;
    }
}
