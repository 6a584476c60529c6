/*
 * A plain holder with public fields. The no-argument constructor leaves both counts at 0, and both
 * constructors leave nmea null until it is set.
 */
package com.meituan.mars.android.collector.provider;

/**
 * Satellite state at one moment: how many are in view, how many are used in the fix, and the
 * latest NMEA sentence.
 */
public class GpsSatellites {
    public int viewCount;
    public int availableCount;
    public String nmea;

    public GpsSatellites() {
    }

    public GpsSatellites(int viewCount, int availableCount) {
        this.viewCount = viewCount;
        this.availableCount = availableCount;
    }
}
