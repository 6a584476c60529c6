/*
 * Holds one scene's switches; every getter also requires enabled, so turning it off silences
 * tracing, reporting and sampling at once.
 */
package com.meituan.metrics.config;

/** Switches of one monitoring scene. */
public class ConfigItem {

    public boolean enabled = true;
    public boolean tracingEnabled = true;
    public boolean reportEnabled = true;
    /** Share of devices (0..1) that sample this scene. */
    public double sampleRate = 1.0;

    private final boolean sampled;

    public ConfigItem() {
        this(1.0);
    }

    public ConfigItem(double sampleRate) {
        this.sampleRate = sampleRate;
        // Rolled once here: Math.random() lies in [0, 1), so a rate of 1.0 always samples, 0 never
        // does, and 0.25 samples about one in four; changing sampleRate later does not roll again.
        this.sampled = Math.random() < sampleRate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isTracingEnabled() {
        return enabled && tracingEnabled;
    }

    public boolean isReportEnabled() {
        return enabled && reportEnabled;
    }

    /** Whether this device falls in the scene's sample (decided once). */
    public boolean isSampled() {
        return enabled && sampled;
    }
}
