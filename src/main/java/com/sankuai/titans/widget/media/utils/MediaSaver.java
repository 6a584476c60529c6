package com.sankuai.titans.widget.media.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.URLUtil;

import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;
import com.sankuai.titans.result.util.ContentResolverFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSaver {
    /**
     * Shared by all callers. getSelectedPaths hands out this live list, so reading or iterating
     * the returned list happens outside the lock the synchronized methods take.
     */
    public static final List<String> selectedPaths = new ArrayList<>();

    /**
     * Replaces the contents, not the list, so references from getSelectedPaths see the new paths.
     * A null argument throws.
     */
    public synchronized static void setSelectedPaths(List<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
    }

    public synchronized static List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public synchronized static void clearSelectedPaths() {
        selectedPaths.clear();
    }

    /**
     * The task runs on a TaskExecutor worker, and the callback is invoked on that worker thread,
     * not the main thread.
     */
    public static void downloadImage(String url, HashMap<String, String> headers, String referer,
            DownloadCallback callback) {
        execute(new ImageDownloadTask(url, callback, headers, referer));
    }

    public static void execute(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public static class ImageDownloadTask implements Runnable {
        public DownloadCallback callback;
        public final String url;
        public final String referer;
        public HashMap<String, String> headers;

        public ImageDownloadTask(String url, DownloadCallback callback, HashMap<String, String> headers,
                String referer) {
            this.url = url;
            this.callback = callback;
            this.headers = headers;
            this.referer = referer;
        }

        @Override
        public void run() {
            try {
                // Anything other than an http or https URL fails here, before a connection is
                // opened.
                if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
                    callback.onFailure(url, "no http/https");
                    return;
                }
                final File picDir = FileUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES);
                final File picFile = new File(picDir, System.currentTimeMillis() + ".jpg");
                HttpURLConnection httpURLConnection = (HttpURLConnection) TrafficConnectionFactory.wrapConnection(
                        new URL(url).openConnection());
                httpURLConnection.setDoInput(true);
                // headers must not be null; a null map throws here and is reported as "error".
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
                httpURLConnection.connect();
                final InputStream inputStream = httpURLConnection.getInputStream();
                // saveStream reads the whole response before the stream is closed below.
                final Uri savedUri = saveStream(callback.getContext(), picFile, picFile.getName(), "image/*",
                        inputStream, referer);

                if (inputStream != null) {
                    inputStream.close();
                }
                callback.onSuccess(url, savedUri);
            } catch (Exception e) {
                callback.onFailure(url, "error");
            } catch (OutOfMemoryError e) {
                callback.onFailure(url, "oom");
            }
        }
    }

    public static int getApiLevel() {
        // A build whose codename starts with 'Q' reports 29 whatever SDK_INT says, so it takes the
        // Q branch in saveStream.
        return Build.VERSION.CODENAME.charAt(0) == 'Q' ? 29 : Build.VERSION.SDK_INT;
    }

    /**
     * DATA and DISPLAY_NAME come from file. The result may be null, which saveStream turns into an
     * IOException.
     */
    public static Uri insertMedia(Context context, boolean isImage, File file, String referer) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());

        String storageState = Environment.getExternalStorageState();
        PrivacyContentResolver resolver =
                ContentResolverFactory.createContentResolver(context, referer);
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            return isImage
                   ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                   : resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return isImage
               ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
               : resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public static Uri saveStream(Context context, File file, String fileName, String mineType, InputStream inputStream,
            String referer) throws IOException {
        // On Q and later the MediaStore row is created first, always as an image. The bytes are
        // then written through its content URI, and that content URI is returned instead of a file
        // URI.
        if (getApiLevel() >= Build.VERSION_CODES.Q) {
            Uri imageUri = insertMedia(context, true, file, referer);
            if (imageUri == null) {
                throw new IOException("insert error");
            }
            // The descriptor and the stream are both closed when the block ends, the stream first.
            try (ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "w");
                    FileOutputStream outputStream = new FileOutputStream(fileDescriptor.getFileDescriptor())) {
                copyStream(inputStream, outputStream);
            } catch (Exception e) {
                throw e;
            }
            return imageUri;
        }
        // Below Q the file is written directly, so missing parent directories are created first.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            copyStream(inputStream, outputStream);
        } catch (Exception e) {
            throw e;
        }
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, mineType);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The row is looked up by _data, so saving to the same path again updates that row
            // instead of adding a duplicate.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                    new String[]{file.getAbsolutePath()}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri updateUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
                resolver.update(updateUri, values, null, null);
            }
        } catch (Exception e) {
            // the media store update is best effort; the file itself is already written
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Uri.fromFile(file);
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Null streams copy nothing and raise no error. Neither stream is closed here; the caller
        // owns both.
        if (input == null || output == null) {
            return;
        }
        final byte[] buffer = new byte[10240];
        int len;
        // read returns -1 at end of stream, which ends the loop. Data moves in chunks of up to
        // 10240 bytes.
        while ((len = input.read(buffer)) > 0) {
            output.write(buffer, 0, len);
        }
    }

    public interface DownloadCallback {
        void onSuccess(String url, Uri picturePath);

        void onFailure(String url, String msg);

        Context getContext();
    }
}
