/*
 * Answers CPU feature questions by first checking Build.SUPPORTED_ABIS for arm64-v8a, which counts
 * as having both features. Otherwise it searches the Features line of /proc/cpuinfo. That line is
 * read once and cached in a static field for the whole process, and readCpuFeatures is
 * synchronized so that concurrent first calls read the file only once.
 */
package org.velreren.android.coreplayer.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * What the device's CPU supports, for choosing a native decoder build: ARM NEON or VFP.
 */
public final class AndroidInfos {
    private static String cpuFeatures;

    private AndroidInfos() {
    }

    /** Whether the CPU has NEON (every 64-bit ARM CPU has it). */
    public static boolean ifSupprotNeon() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return hasArmFeature("neon");
    }

    /** Whether the CPU has a VFP floating point unit. */
    public static boolean ifSupprotVfp() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return hasArmFeature("vfp");
    }

    private static boolean hasArmFeature(String feature) {
        String features = readCpuFeatures();
        // Padding with spaces makes the match start at a word boundary, so "neon" does not match
        // inside "xneon". Only the start is checked, though, so "vfp" matches a list holding
        // "vfpv3".
        return features != null && (" " + features + " ").contains(" " + feature);
    }

    /** The "Features" line of /proc/cpuinfo (lower case), or null when it cannot be read. */
    private static synchronized String readCpuFeatures() {
        if (cpuFeatures != null) {
            return cpuFeatures;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase(Locale.US).startsWith("features")) {
                    int colon = line.indexOf(':');
                    // A Features line without a colon counts as an empty feature list.
                    cpuFeatures = colon < 0 ? "" : line.substring(colon + 1).trim().toLowerCase(Locale.US);
                    return cpuFeatures;
                }
            }
        } catch (IOException e) {
            // no cpuinfo: no ARM features known
        }
        // With no Features line, or when the file cannot be read, an empty string is cached. The
        // file is then not read again, and every feature check falls back to false.
        cpuFeatures = "";
        return cpuFeatures;
    }
}
