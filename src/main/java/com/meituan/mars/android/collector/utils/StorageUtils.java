package com.meituan.mars.android.collector.utils;

import android.os.StatFs;

public class StorageUtils {

    public static long getDataAvailableSize() {
        String path = "/data";
        return getAvailableSize(path);
    }

    public static long getAvailableSize(String path) {
        StatFs statFs = new StatFs(path);
        statFs.restat(path);
        // Widening before multiplying avoids int overflow: 1,000,000 blocks × 4096 bytes is
        // 4,096,000,000.
        return (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
    }
}
