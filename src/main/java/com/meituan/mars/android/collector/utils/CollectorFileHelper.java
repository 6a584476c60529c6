/*
 * deleteFile returns false for a null or missing file, and otherwise returns the result of
 * File.delete, logging the path and the outcome.
 */
package com.meituan.mars.android.collector.utils;

import java.io.File;

/**
 * File chores of the collector.
 */
public class CollectorFileHelper {

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean deleted = file.delete();
        LogUtils.d("CollectorFileHelper delete " + file.getAbsolutePath() + " " + deleted);
        return deleted;
    }
}
