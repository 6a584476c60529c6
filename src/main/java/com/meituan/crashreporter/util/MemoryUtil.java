/*
 * Reads /proc/self/status line by line and returns the first number after the "VmSize:" label.
 */
package com.meituan.crashreporter.util;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryUtil {

    private MemoryUtil() {
    }

    /** The process's virtual memory size (VmSize) in kB, or -1 when unknown. */
    public static long getMemoryUsage() {
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader("/proc/self/status"));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.startsWith("VmSize:")) {
                    // Example: "VmSize:   123456 kB" becomes "123456 kB" after the 7-character
                    // label and trim, and splitting on whitespace gives 123456.
                    String[] parts = line.substring(7).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (Throwable ignored) {
            // unknown
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (Throwable ignored) {
                }
            }
        }
        // Reached when there is no VmSize line, or when reading or parsing failed.
        return -1;
    }
}
