/*
 * Captures recent logcat output for one process by running the logcat command and reading its
 * output line by line.
 */
package com.meituan.android.common.metricx.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The process's recent logcat lines. */
public final class LogcatUtil {

    private LogcatUtil() {
    }

    public static String getLogcat(int pid, int lines) {
        StringBuilder sb = new StringBuilder();
        Process p = null;
        try {
            // -d dumps and exits instead of streaming, -t keeps only the last lines entries, and
            // --pid filters to the given process. stderr is merged, so error text reads like
            // output.
            p = new ProcessBuilder("logcat", "-d", "-v", "threadtime", "-t", String.valueOf(lines),
                    "--pid", String.valueOf(pid)).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line).append('\n');
            }
            r.close();
        } catch (Throwable t) {
            // Any failure is appended as text after whatever was read, so callers always get a
            // string.
            sb.append("logcat unavailable: ").append(t);
        } finally {
            if (p != null) {
                // destroy ends the child process even when reading stopped early.
                p.destroy();
            }
        }
        return sb.toString();
    }
}
