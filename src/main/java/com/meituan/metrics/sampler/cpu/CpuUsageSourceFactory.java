/*
 * Each call builds a fresh ProcCpuUsageSource; no instance is shared between callers.
 */
package com.meituan.metrics.sampler.cpu;

/**
 * The CPU usage source of this system: /proc statistics.
 */
public class CpuUsageSourceFactory {

    public static CpuUsageSource create() {
        return new ProcCpuUsageSource();
    }
}
