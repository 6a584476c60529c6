/*
 * Media helpers for picks and captures. createFile makes the public file that a capture writes to,
 * and useFileProvider says whether that file must be shared through a content uri. createMediaUri
 * inserts a MediaStore entry instead of a file. getPathFromUri turns whatever a picker returns
 * into a readable path. Failures come back as IOException from createFile and as null from the
 * last two methods.
 */
package com.sankuai.titans.result.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files and media-store entries for picture/video picks and captures. */
public final class MediaFileUtils {

    private MediaFileUtils() {
    }

    /**
     * A new empty file in the public directory of that type (Environment.DIRECTORY_PICTURES or
     * DIRECTORY_MOVIES): "IMG_<time>.jpg" or "VID_<time>.mp4".
     */
    public static File createFile(String directoryType) throws IOException {
        // The directory is created when it is missing; only a failed mkdirs throws.
        File dir = Environment.getExternalStoragePublicDirectory(directoryType);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Only DIRECTORY_MOVIES gives a video name; any other type gets IMG_ and .jpg.
        boolean video = Environment.DIRECTORY_MOVIES.equals(directoryType);
        // Locale.US keeps the digits ASCII whatever the device language, and the pattern goes down
        // to milliseconds.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg"));
        // An existing file with the same name is returned as it is rather than replaced.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /**
     * True when a capture target must be shared through the app's FileProvider: under scoped
     * storage (API 29+ without legacy external storage) the camera app cannot write a public
     * file path itself.
     */
    public static boolean useFileProvider() {
        // The API check comes first and short-circuits, so isExternalStorageLegacy, which was
        // added in API 29, is never called on older systems.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    /**
     * A new media-store entry (images or videos) named after the target file, or after the path
     * hint when given; null when the store refuses it.
     */
    public static Uri createMediaUri(Context context, boolean image, File target, String pathHint) {
        ContentValues values = new ContentValues();
        // The path hint wins over the target. With neither, no display name is put and the store
        // chooses one.
        String name = !TextUtils.isEmpty(pathHint) ? new File(pathHint).getName()
                : target != null ? target.getName() : null;
        if (name != null) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, image ? "image/jpeg" : "video/mp4");
        // RELATIVE_PATH exists only from API 29, so older systems get the store's default folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        }
        Uri collection = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // insert may itself return null, and any exception is turned into the same null.
        try {
            return context.getContentResolver().insert(collection, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A readable file path for the uri: a file uri's own path, the media store's data path, or
     * else a copy of its content in the app cache (named after the path hint or the uri's display
     * name); null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri, String pathHint) {
        if (context == null || uri == null) {
            return null;
        }
        // A file uri's path is returned without checking that the file exists or can be read.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0) {
                    String path = cursor.getString(data);
                    // The data path is used only when it names a readable file; otherwise the
                    // content is copied below.
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    String displayName = cursor.getString(display);
                    if (displayName != null) {
                        // getName keeps only the last path segment, so the copy always lands
                        // directly in the cache directory.
                        name = new File(displayName).getName();
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A path hint overrides the provider's display name, even when one was found.
        if (!TextUtils.isEmpty(pathHint)) {
            name = new File(pathHint).getName();
        }
        if (TextUtils.isEmpty(name)) {
            // Last-resort name: media_ followed by the current time in milliseconds.
            name = "media_" + System.currentTimeMillis();
        }
        // An existing cache file with the same name is overwritten.
        File out = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
