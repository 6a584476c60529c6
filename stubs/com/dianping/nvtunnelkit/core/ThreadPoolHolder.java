// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// ThreadPoolHolder: named thread pools of the kit (pool.createThreadPool makes one).
package com.dianping.nvtunnelkit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHolder {
    public static final ThreadPoolHolder pool = new ThreadPoolHolder();
    private final Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    private ThreadPoolHolder() {
    }

    /** Makes the named pool (type 0: one thread, else a cached pool); force replaces an existing one. */
    public synchronized ExecutorService createThreadPool(String name, int type, boolean force) {
        ExecutorService existing = pools.get(name);
        if (existing != null && !force) {
            return existing;
        }
        if (existing != null) {
            existing.shutdown();
        }
        ExecutorService created = type == 0 ? Executors.newSingleThreadExecutor() : Executors.newCachedThreadPool();
        pools.put(name, created);
        return created;
    }

    public ExecutorService get(String name) {
        return pools.get(name);
    }
}
