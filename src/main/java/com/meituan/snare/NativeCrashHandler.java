/*
 * Reports the native instruction set of the process. It uses the VM's os.arch property to choose
 * between the device's 64-bit and 32-bit ABI lists, then returns the preferred entry.
 */
package com.meituan.snare;

import android.os.Build;

/** Native side of the crash monitor; here only the process's instruction set is needed. */
public final class NativeCrashHandler {

    private NativeCrashHandler() {
    }

    /** "arm64"-style ABI the process runs with (64-bit when the VM's arch says so). */
    public static String aarch() {
        String arch = System.getProperty("os.arch", "");
        // For example, "aarch64" contains "64", so the first entry of SUPPORTED_64_BIT_ABIS is
        // used; "armv7l" selects the 32-bit list.
        boolean is64 = arch.contains("64");
        String[] abis = is64 ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        if (abis != null && abis.length > 0) {
            return abis[0];
        }
        // When the chosen list is null or empty, the os.arch value is returned as read.
        return arch;
    }
}
