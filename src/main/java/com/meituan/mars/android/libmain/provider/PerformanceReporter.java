/*
 * Aggregates timing samples per step name in memory. Both methods synchronize on the singleton, so
 * count, sum and maximum always change together.
 */
package com.meituan.mars.android.libmain.provider;

import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Timings of the locate steps (db init, network, parsing ...). Keeps count, sum and max per type
 * and logs each sample; nothing is sent anywhere.
 */
public class PerformanceReporter {
    public static final PerformanceReporter INSTANCE = new PerformanceReporter();

    /**
     * Per type: [0] is the sample count, [1] the sum of milliseconds, [2] the largest sample.
     */
    public final Map<String, long[]> stats = new HashMap<>();

    public static PerformanceReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(String type, long costMillis) {
        long[] s = stats.get(type);
        if (s == null) {
            s = new long[3];
            stats.put(type, s);
        }
        s[0]++;
        s[1] += costMillis;
        if (costMillis > s[2]) {
            s[2] = costMillis;
        }
        LogUtils.d("PerformanceReporter " + type + ": " + costMillis + "ms");
    }

    public synchronized long getAverage(String type) {
        long[] s = stats.get(type);
        // Integer division, so samples of 3 and 4 ms average to 3; an unknown type gives 0.
        return s == null || s[0] == 0 ? 0 : s[1] / s[0];
    }
}
