/*
 * Accumulates totals in a map of three-slot long arrays keyed by framework name, and every method
 * synchronizes on the recorder. Clean results add bytes and counts of cleaned and failed files.
 * Download stats go under a separate "download:" key. get hands out a copy, so callers cannot
 * change the stored totals through it.
 */
package com.meituan.android.cipstorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Clean-up totals per cache framework (bytes cleaned, files cleaned and failed), and downloads,
 * for this process.
 */
public class CleanStatsRecorder {
    /**
     * Slot 0 holds bytes, slot 1 cleaned (or downloaded) files, and slot 2 failed files.
     */
    public final Map<String, long[]> totals = new HashMap<>();

    public synchronized void record(String framework, CIPSStrategy.CleanResult result) {
        if (result == null) {
            return;
        }
        long[] t = totals.get(framework);
        if (t == null) {
            t = new long[3];
            totals.put(framework, t);
        }
        // Results of 100 and 50 bytes with 2 and 1 cleaned files leave {150, 3, 0}. A null file
        // list counts as zero.
        t[0] += result.totalSize;
        t[1] += result.cleanedFiles == null ? 0 : result.cleanedFiles.size();
        t[2] += result.failedFiles == null ? 0 : result.failedFiles.size();
    }

    /**
     * Downloaded files count as bytes arriving: kept apart under "download:" + framework.
     */
    public synchronized void record(String framework, CIPSStrategy.FileDownloadStat stat) {
        if (stat == null || stat.files == null) {
            return;
        }
        String key = "download:" + framework;
        long[] t = totals.get(key);
        if (t == null) {
            t = new long[3];
            totals.put(key, t);
        }
        // Each non-null item adds its size to slot 0 and one to slot 1, and slot 2 stays 0 for
        // downloads.
        for (CIPSStrategy.FileDownloadItem item : stat.files) {
            if (item != null) {
                t[0] += item.size;
                t[1]++;
            }
        }
    }

    /**
     * {bytes, cleaned files, failed files} of the framework.
     */
    public synchronized long[] get(String framework) {
        long[] t = totals.get(framework);
        // An unknown framework gives a fresh zero array. To read download totals, pass "download:"
        // + framework.
        return t == null ? new long[3] : t.clone();
    }
}
