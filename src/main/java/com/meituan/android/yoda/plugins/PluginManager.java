/*
 * A singleton list of plugins keyed by getType, with every access synchronized on the instance.
 * register replaces an entry of the same type in place, so the list holds at most one plugin per
 * type and keeps the order of first registration. get scans the list linearly. Example:
 * registering A and then B, both of type 0, leaves only B, in A's position.
 */
package com.meituan.android.yoda.plugins;

import java.util.ArrayList;
import java.util.List;

/** Holds the host's Yoda plugins, one per type (a later one replaces an earlier one). */
public final class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();
    private final List<YodaPlugin> plugins = new ArrayList<>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(YodaPlugin plugin) {
        // A null plugin is ignored.
        if (plugin == null) {
            return;
        }
        for (int i = 0; i < plugins.size(); i++) {
            if (plugins.get(i).getType() == plugin.getType()) {
                plugins.set(i, plugin);
                return;
            }
        }
        plugins.add(plugin);
    }

    /** The plugin registered for the type, or null. */
    public synchronized YodaPlugin get(int type) {
        for (YodaPlugin p : plugins) {
            if (p.getType() == type) {
                return p;
            }
        }
        return null;
    }

    public synchronized void clear() {
        plugins.clear();
    }
}
