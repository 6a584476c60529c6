/*
 * Dumps the Java heap to a file when enabled and records the outcome as a string: the dump path on
 * success, or "disabled", "no storage" or "failed: ..." otherwise. dumpHprofData builds a file
 * name through createHprofFileName when none is pending and clears it afterwards, so each dump
 * gets a new timestamped file. Both methods are synchronized, so concurrent dumps run one after
 * another.
 */
package com.meituan.android.common.metricx.koom;

import android.content.Context;
import android.os.Debug;

import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.android.common.metricx.utils.MetricxLogger;

import java.io.File;

/**
 * Heap dumps for out-of-memory analysis: writes an hprof file under files/koom when enabled.
 * The result is the path of the last dump, or why none was made.
 */
public final class Koom {

    private static final Koom INSTANCE = new Koom();
    private volatile boolean enable;
    private volatile String hprofFileName;
    /**
     * Stays "not dumped" until the first dumpHprofData call.
     */
    private volatile String hprofResult = "not dumped";

    private Koom() {
    }

    public static Koom getInstance() {
        return INSTANCE;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean on) {
        this.enable = on;
    }

    public synchronized void createHprofFileName() {
        Context c = ApplicationContextHelper.getInstance().getContext();
        if (c == null) {
            hprofFileName = null;
            return;
        }
        // Files go in files/koom and are named by the current time in milliseconds plus ".hprof".
        File dir = new File(c.getFilesDir(), "koom");
        dir.mkdirs();
        hprofFileName = new File(dir, System.currentTimeMillis() + ".hprof").getAbsolutePath();
    }

    public String getHprofResult() {
        return hprofResult;
    }

    /** Dumps the heap when enabled; scene names why (e.g. "crash"). */
    public synchronized void dumpHprofData(String scene) {
        if (!enable) {
            hprofResult = "disabled";
            return;
        }
        if (hprofFileName == null) {
            createHprofFileName();
        }
        // Checked again because createHprofFileName leaves the name null when no context is set.
        if (hprofFileName == null) {
            hprofResult = "no storage";
            return;
        }
        try {
            Debug.dumpHprofData(hprofFileName);
            hprofResult = hprofFileName;
            MetricxLogger.getLogger().info("hprof dumped for " + scene + ": " + hprofFileName);
        } catch (Throwable t) {
            hprofResult = "failed: " + t;
        } finally {
            // Cleared even after a failure, so the next dump never reuses a file name.
            hprofFileName = null;
        }
    }
}
