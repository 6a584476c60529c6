/*
 * Serializable holder of the visible and usable satellite counts and the mean signal-to-noise
 * ratio; the fields stay zero until set, and toString gives a compact log form.
 */
package com.meituan.mars.android.libmain.provider;

import java.io.Serializable;

/**
 * Satellite state that goes with a GPS fix in its extras ("gpsInfo"). Filled by whoever knows the
 * satellite status; a fresh one reports no satellites.
 */
public class GpsInfo implements Serializable {
    public static final long serialVersionUID = 1L;

    public int viewCount;
    public int availableCount;
    public float averageSnr;

    @Override
    public String toString() {
        return "GpsInfo{view=" + viewCount + ", available=" + availableCount + ", snr=" + averageSnr + "}";
    }
}
