/*
 * Recursive deletion and whole-file UTF-8 reading. Both return a failure value instead of throwing
 * for a null path or an I/O error.
 */
package com.sankuai.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a folder with everything in it; false when something stayed. */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    public static boolean delete(File file) {
        // A missing file counts as failure, so deleting an already absent path returns false.
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Failures are accumulated rather than stopping the walk, so every deletable
                    // child is removed even after one fails.
                    ok &= delete(child);
                }
            }
        }
        // The directory itself is deleted only after its children; it fails if any child remains.
        return file.delete() && ok;
    }

    /** The file's text as UTF-8, or "" when it cannot be read. */
    public static String readText(String path) {
        if (path == null) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return new String(IOUtils.toByteArray(in), "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
