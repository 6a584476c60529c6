/*
 * Null-tolerant wrappers that give 0 bytes for a missing StatFs instead of throwing.
 */
package com.meituan.android.cipstorage;

import android.os.StatFs;

/**
 * Disk sizes of a StatFs in bytes.
 */
public class StatFsCompat {

    public static long getAvailableBytes(StatFs statFs) {
        // Available bytes are those free to the app, not every free block.
        return statFs == null ? 0 : statFs.getAvailableBytes();
    }

    public static long getTotalBytes(StatFs statFs) {
        return statFs == null ? 0 : statFs.getTotalBytes();
    }
}
