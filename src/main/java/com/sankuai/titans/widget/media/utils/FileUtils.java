/*
 * Returns shared external directories for saving media, creating them on demand.
 */
package com.sankuai.titans.widget.media.utils;

import android.os.Environment;

import java.io.File;

/** Directories for saved media. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The shared public directory of that type (e.g. DIRECTORY_PICTURES), made when missing. */
    public static File getPublicDirectory(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // A null directory is returned as it is. The result of mkdirs is not checked, so the
        // returned directory can still be missing.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
