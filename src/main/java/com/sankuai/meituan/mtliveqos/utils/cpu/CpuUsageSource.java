/*
 * Contract for a source of the app's CPU usage, with a fallback value for when sampling fails.
 */
package com.sankuai.meituan.mtliveqos.utils.cpu;

/** Where the app's CPU usage (percent of all cores) comes from. */
public interface CpuUsageSource {
    float getCpuUsage();

    /** What is reported when no sample can be taken. */
    float getDefaultCpuUsage();
}
