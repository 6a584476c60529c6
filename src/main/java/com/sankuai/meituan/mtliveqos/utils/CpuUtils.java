/*
 * Gives two CPU figures. The app's comes from a shared provider. The system's comes from
 * /proc/stat deltas kept in static fields between calls, so that method is synchronized and its
 * first result is always 0.
 */
package com.sankuai.meituan.mtliveqos.utils;

import com.sankuai.meituan.mtliveqos.utils.cpu.CpuUsageProvider;

import java.io.BufferedReader;
import java.io.FileReader;

/** CPU usage for QoS reports, in percent: this app's (all cores) and the whole system's. */
public final class CpuUtils {

    private static final CpuUsageProvider APP = new CpuUsageProvider();
    private static long lastTotal;
    private static long lastIdle;

    private CpuUtils() {
    }

    public static float getAppCpuUsage() {
        return APP.getCpuUsage();
    }

    /**
     * The system's busy share since the previous call, from /proc/stat; 0 on the first call or
     * when /proc/stat cannot be read (newer Android versions deny it).
     */
    public static synchronized float getSysCpuUsage() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = r.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return 0f;
            }
            String[] f = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            // Idle time is the fourth number after the cpu label plus the fifth (iowait) when
            // present. A line too short throws and yields 0.
            long idle = Long.parseLong(f[4]) + (f.length > 5 ? Long.parseLong(f[5]) : 0);
            float usage = 0f;
            if (lastTotal > 0 && total > lastTotal) {
                // Example: last total 1000 and idle 800, now 1200 and 950, gives 100 * (1 - 150 /
                // 200) = 25.
                usage = 100f * (1f - (float) (idle - lastIdle) / (total - lastTotal));
            }
            // The counters are saved even when no usage was computed, so the next call has a
            // baseline.
            lastTotal = total;
            lastIdle = idle;
            return Math.max(0f, usage);
        } catch (Exception e) {
            return 0f;
        }
    }
}
