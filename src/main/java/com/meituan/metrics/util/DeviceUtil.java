/*
 * Static reads of runtime and device facts: heap limits and current heap size from the Java
 * runtime, total RAM through ActivityManager, a root check by file and build tag, and the
 * supported ABIs. The memory values are integer-divided to MB, so any fraction is dropped.
 */
package com.meituan.metrics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Arrays;

/** Device facts for crash and performance reports (memory in MB). */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** Largest heap the app may use, in MB. */
    public static long getMaxAppMemory(Context context) {
        // For example, a limit of 536870912 bytes returns 512.
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }

    /** The device's RAM in MB, or -1. */
    public static long getTotalPhoneMemory(Context context) {
        // Any failure, such as a null context or a missing service, returns -1 instead of
        // throwing, so callers must read -1 as unknown.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.totalMem / (1024 * 1024);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** Heap the app holds now, in MB. */
    public static long getTotalAppMemory(Context context) {
        return Runtime.getRuntime().totalMemory() / (1024 * 1024);
    }

    /**
     * Returns true if any listed su binary or Superuser.apk exists; otherwise it falls back to the
     * build tags containing "test-keys".
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static String getAbiList() {
        // Gives the bracketed list form, e.g. "[arm64-v8a, armeabi-v7a]".
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }
}
