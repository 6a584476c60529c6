/*
 * readUsage is declared to throw Throwable, so callers must catch errors besides checking for
 * negatives.
 */
package com.meituan.metrics.sampler.cpu;

/**
 * Where the CPU usage of the process is read from: percent since the last read, negative when it
 * cannot be read.
 */
public interface CpuUsageSource {

    double readUsage() throws Throwable;
}
