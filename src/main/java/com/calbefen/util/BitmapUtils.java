/*
 * Gathers static bitmap helpers that are used independently of each other. Decoding runs in two
 * passes: the first reads only the image bounds, the second decodes at a power-of-two sample size.
 * Other helpers draw a laid-out view into a new bitmap and write JPEG at quality 90, including one
 * fixed share file in the cache. Decoding and file failures become null results rather than
 * exceptions, and streams and cursors are closed on every path.
 */
package com.calbefen.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.calbefen.bridge.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: decoding with a size bound, drawing views, and writing JPEG files.
 */
public final class BitmapUtils {
    private static final String SHARE_TEMP_NAME = "share_temp.jpg";

    private BitmapUtils() {
    }

    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // BitmapFactory gives null for a file it cannot decode.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        // context must not be null.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes the file scaled down (by powers of two) so it is not much larger than reqWidth x
     * reqHeight.
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight, without allocating pixels, so
        // sampleSize can be worked out cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a file that cannot be read, the bounds come back as -1, so sampleSize returns 1 and
        // the second decode returns null.
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        if (context == null || uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // A non-positive request means no scaling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Doubling stops before either side would fall below the request. For example, a 4000 x
        // 3000 image requested at 1000 x 750 gives halves 2000 and 1500; the test passes at sample
        // 1 and 2 and fails at 4, so sample 4 decodes to 1000 x 750.
        while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Draws the view at its current size; null when it has not been laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the view's transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG to path, creating the folders; returns the file, or null on
     * failure.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder still cannot be made, opening the
            // stream fails and the method returns null.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // An existing file at path is overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Writes the share image to one temporary file (each call replaces it); returns its path, or
     * null when there is no bitmap or no place to write.
     */
    public static String saveTempShareImage(Bitmap bitmap) {
        Context context = AppContextHolder.getContext();
        if (bitmap == null || context == null) {
            return null;
        }
        // The external cache is preferred; when it is unavailable, the internal cache is used.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = saveBitmapToFile(bitmap, new File(dir, SHARE_TEMP_NAME).getAbsolutePath());
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * File path of a content or file Uri; null when it cannot be told.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Content Uris are looked up in the media store's DATA column. A missing column,
                // an empty result or a query error gives null, and other schemes fall through to
                // null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
