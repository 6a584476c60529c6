/*
 * One process-wide instance holds the two limits, shared by all readers and setters.
 */
package com.dianping.nvnetwork.shark.monitor;

/**
 * Settings of the throughput measurement: how many bytes a sample needs before a speed is
 * computed from it, and how many samples are needed.
 */
public final class ApiConfig {

    private static final ApiConfig INSTANCE = new ApiConfig();

    /**
     * Defaults are 20 * 1024 = 20480 bytes per sample and 3 samples. The fields are volatile so a
     * setter's change is seen by other threads, and the setters accept any value.
     */
    private volatile int minCalculateBytes = 20 * 1024;
    private volatile int sampleCount = 3;

    private ApiConfig() {
    }

    public static ApiConfig getInstance() {
        return INSTANCE;
    }

    public int getMinCalculateBytes() {
        return minCalculateBytes;
    }

    public void setMinCalculateBytes(int bytes) {
        this.minCalculateBytes = bytes;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int count) {
        this.sampleCount = count;
    }
}
