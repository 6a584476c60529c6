/*
 * Keeps every file of the updater under one "update" folder and hands out their paths.
 * getUpdateDir chooses the app's external files folder when storage is mounted and the platform
 * returns one, and otherwise the internal files folder; it also creates the folder. Every path
 * getter goes through it, so asking for a path also creates that path's folder. The "patch"
 * subfolder holds the copy of the installed APK made by prepareOldApk and the patch output paths,
 * and cleanPatchDir empties it.
 */
package com.meituan.android.uptodate.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the updater, in the app's external files folder "update" (internal files when there is
 * no external storage): the download, the full APK, the diff, and the patch work folder.
 */
public class UpdateFileUtils {

    /**
     * True only in the MEDIA_MOUNTED state, so a read-only mount counts as unavailable.
     */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getUpdateDir(Context context) {
        // getExternalFilesDir can return null even when storage is mounted, so base is null then
        // as well and the internal files folder is used.
        File base = isSdcardAvailable() ? context.getExternalFilesDir(null) : null;
        File dir = new File(base != null ? base : context.getFilesDir(), "update");
        // The result of mkdirs is not checked, so a folder that cannot be created is still
        // returned and writes into it fail later.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPatchDir(Context context) {
        File dir = new File(getUpdateDir(context), "patch");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDownloadPath(Context context) {
        return new File(getUpdateDir(context), "download.tmp").getAbsolutePath();
    }

    public static String getApkPath(Context context) {
        return new File(getUpdateDir(context), "update.apk").getAbsolutePath();
    }

    public static String getDiffPath(Context context) {
        return new File(getUpdateDir(context), "update.diff").getAbsolutePath();
    }

    /**
     * Where the installed APK is copied to before patching (copy: in the patch folder).
     */
    public static String getOldApkPath(Context context, boolean copy) {
        // Without copy, the patch reads the installed APK where it lies, so this is the app's own
        // source path and no folder is created.
        if (!copy) {
            return context.getApplicationInfo().sourceDir;
        }
        return new File(getPatchDir(context), "old.apk").getAbsolutePath();
    }

    public static String getPatchNewPath(Context context) {
        return new File(getPatchDir(context), "new.apk").getAbsolutePath();
    }

    public static String getPatchTempPath(Context context) {
        return new File(getPatchDir(context), "temp").getAbsolutePath();
    }

    /**
     * Copies the installed APK next to the patch; its path, or null when copying failed.
     */
    public static String prepareOldApk(Context context, boolean copy) {
        String source = context.getApplicationInfo().sourceDir;
        // Matches getOldApkPath: without copy nothing is written and the installed path is
        // returned as is.
        if (!copy) {
            return source;
        }
        String target = getOldApkPath(context, true);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            // Streams in 16 KB chunks, so memory use stays flat whatever the size of the APK.
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            // A failed copy removes the partial target, so a half-written old.apk never stays
            // behind for a later patch.
            new File(target).delete();
            return null;
        } finally {
            // Runs after success and after failure alike; errors on close are dropped and do not
            // change the returned value.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public static void deleteDiffFile(Context context, boolean also) {
        new File(getDiffPath(context)).delete();
    }

    public static void deletePatchFile(Context context, String path) {
        // A null path is ignored, so a null result from prepareOldApk can be passed straight in.
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void cleanPatchDir(Context context) {
        // listFiles returns null when the folder cannot be listed. Only direct entries are
        // deleted, and File.delete leaves any subfolder that still holds files.
        File[] files = getPatchDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
