/*
 * Path-prefix matching to decide which files clean-up keeps, and a recursive delete.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.List;

/**
 * File helpers of the clean-up.
 */
public class CipsFileUtils {

    /**
     * Whether the file is one of the paths or lies below one.
     */
    public static boolean isInPaths(List<String> paths, File file) {
        if (paths == null || file == null) {
            return false;
        }
        String p = file.getAbsolutePath();
        for (String keep : paths) {
            if (keep == null || keep.isEmpty()) {
                continue;
            }
            // The separator is added before the prefix test, so keep "/data/cips" matches
            // "/data/cips/a" but not "/data/cipsx". An exact match also counts.
            if (p.equals(keep) || p.startsWith(keep.endsWith(File.separator) ? keep : keep + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the file or the folder with everything in it.
     */
    public static boolean delete(File file) {
        // A null or missing file returns false without touching anything.
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // Only this file's own delete result is returned. A child that could not be removed leaves
        // the folder non-empty, so this call then returns false.
        return file.delete();
    }
}
