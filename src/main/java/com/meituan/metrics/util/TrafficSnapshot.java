/*
 * Plain holder for traffic counters in bytes, filled in by the caller. timestamp is set from the
 * wall clock when the object is created.
 */
package com.meituan.metrics.util;

/**
 * Traffic counters at one moment (bytes): in/out, wifi/mobile, foreground/background.
 */
public class TrafficSnapshot {
    public long rxBytes;
    public long txBytes;
    public long total;
    public long wifiBytes;
    public long mobileBytes;
    public long foregroundBytes;
    public long backgroundBytes;
    public long backgroundMobileBytes;
    public long timestamp = System.currentTimeMillis();

    @Override
    public String toString() {
        // The timestamp is left out, so two snapshots with the same counters print the same.
        return "TrafficSnapshot{rx=" + rxBytes + ", tx=" + txBytes + ", total=" + total + ", wifi=" + wifiBytes
                + ", mobile=" + mobileBytes + ", fg=" + foregroundBytes + ", bg=" + backgroundBytes
                + ", bgMobile=" + backgroundMobileBytes + "}";
    }
}
