/*
 * Resolves SDK file paths inside the app's private files directory. It creates the statistics
 * folder on first use, so callers can write to the returned File directly. hasFile treats a null
 * context as no file.
 */
package com.meituan.android.common.statistics.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the statistics SDK, under files/statistics/.
 */
public class FileUtil {

    public static File getFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "statistics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static boolean hasFile(Context context, String name) {
        return context != null && getFile(context, name).isFile();
    }
}
