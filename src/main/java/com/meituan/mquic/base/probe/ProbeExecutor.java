package com.meituan.mquic.base.probe;

import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.m;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one single-thread scheduled executor, so probe tasks never run concurrently and run in the
 * order they become due.
 */
public class ProbeExecutor {


    public ScheduledExecutorService executor;

    public static volatile ProbeExecutor instance;

    public ProbeExecutor() {
        executor = Jarvis.newSingleThreadScheduledExecutor("dianping_nvnetwork_probe_quality_monitor", m.PRIORITY_LOW);
    }

    public static ProbeExecutor getInstance() {
        // Double-checked locking. The volatile field lets other threads see a fully constructed
        // instance without taking the lock.
        if (instance == null) {
            synchronized (ProbeExecutor.class) {
                if (instance == null) {
                    instance = new ProbeExecutor();
                }
            }
        }

        return instance;
    }

    public ScheduledFuture schedule(Runnable command,
                        long delay, TimeUnit unit) {
        return executor.schedule(command, delay, unit);
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
