package com.calbefen.view.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.calbefen.net.ImageLoader2;
import com.calbefen.util.CacheFiles;
import com.calbefen.util.MessageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a previewed image to the camera folder on external storage. It either writes the raw GIF
 * bytes, copies an existing local cache file, or re-encodes a loaded bitmap.
 */
public class ImgPreviewHelper {
    public static final String TAG = ImgPreviewHelper.class.getSimpleName();
    public static boolean showToast;


    public static void savePic(final Context context, final String url) {
        try {
            // The suffix check is case-sensitive. A URL ending in ".GIF" takes the bitmap path and
            // gets a ".jpg" name.
            boolean end = url.endsWith(".gif");
            String filepath = url;
            File cacheFile = null;
            String fileName = ".jpg";
            //非gif图片若已有本地缓存文件，则直接复制该文件
            boolean isLocalFile = false;
            // GIFs never consult the cache, so they are always fetched through the loader.
            if (end) {
                fileName = ".gif";
            } else {
                cacheFile = CacheFiles.getCacheFile(url);
                if (cacheFile != null && cacheFile.exists()) {
                    filepath = cacheFile.getAbsolutePath();
                    isLocalFile = true;
                }
            }

            // The name is the current time in milliseconds plus the suffix. Two saves in the same
            // millisecond would target the same file.
            final File file = new File("/sdcard/DCIM/Camera/" + System.currentTimeMillis() + fileName);
            // The empty file is created only when the folder had to be made. Otherwise the output
            // stream creates it on first write.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            if (end) {
                saveGifPic(context, filepath, file);
            } else if (isLocalFile) {
                saveToFile(context, filepath, file);
            } else {
                saveCommonPic(context, filepath, file);
            }

            // The GIF and uncached paths scan in their callbacks once the file is written.
            if (isLocalFile) {
                Intent imagescan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                imagescan.setData(Uri.fromFile(file));
                context.sendBroadcast(imagescan);
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            MessageUtils.showToastMessage(context, "保存失败");
        } catch (OutOfMemoryError e) {
            Log.i(TAG, e.toString(), e);
            MessageUtils.showToastMessage(context, "保存失败");
        }
    }

    /**
     * save pic that isn't gif
     */
    public static void saveCommonPic(Context context, String url, File file) {
        // showToast is static and reset at the start of every call. The success message then
        // appears at most once per call, even if onSuccess runs more than once.
        showToast = false;
        MessageUtils.showSnackbar(context, "正在保存到sd卡");
        ImageLoader2.getInstance().loadBitmapByPath(context, url,
                "/600.600/", new ImageLoader2.BitmapCallback() {

                    @Override public void onFailed(Throwable e) {
                        MessageUtils.showSnackbar(context, "保存失败");
                    }

                    @Override public void onSuccess(Bitmap result) {
                        if (result != null) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(file);
                                // PNG is lossless, so the quality argument has no effect. The
                                // bytes are PNG even though the name ends in ".jpg".
                                result.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                Intent imagescan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                imagescan.setData(Uri.fromFile(file));
                                context.sendBroadcast(imagescan);
                                if (!showToast) {
                                    showToast = true;
                                    MessageUtils.showSnackbar(context,
                                            "图片已保存至" + file.getParentFile().getAbsolutePath()
                                                    + "文件夹中");
                                }
                            } catch (OutOfMemoryError e) {
                                Log.i(TAG, e.toString(), e);
                                MessageUtils.showSnackbar(context, "保存失败");
                            } catch (Exception e) {
                                MessageUtils.showSnackbar(context, "保存失败");
                                Log.i(TAG, e.toString(), e);
                            } finally {
                                try {
                                    if (fileOutputStream != null) {
                                        fileOutputStream.close();
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, e.toString(), e);
                                }
                            }
                        } else {
                            MessageUtils.showSnackbar(context, "图片加载失败");
                        }
                    }
                });
    }

    /**
     * save gif pic
     */
    public static void saveGifPic(Context context, String url, final File file) {
        MessageUtils.showSnackbar(context, "正在保存到sd卡");
        ImageLoader2.getInstance().loadGif(context, url, new ImageLoader2.ByteArrayCallback() {

            @Override public void onFailed(Throwable e) {
                MessageUtils.showSnackbar(context, "保存失败");
            }

            // The bytes are written unchanged, which keeps every GIF frame; a decoded Bitmap would
            // hold only one.
            @Override public void onSuccess(byte[] result) {
                if (result != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(result);
                        Intent imagescan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        imagescan.setData(Uri.fromFile(file));
                        context.sendBroadcast(imagescan);
                        MessageUtils.showSnackbar(context,
                                "图片已保存至" + file.getParentFile().getAbsolutePath()+"文件夹中");
                    } catch (FileNotFoundException e) {
                        Log.i(TAG, e.toString(), e);
                        MessageUtils.showSnackbar(context, "保存失败");
                    } catch (IOException e) {
                        Log.i(TAG, e.toString(), e);
                        MessageUtils.showSnackbar(context, "保存失败");
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                        MessageUtils.showSnackbar(context, "保存失败");
                    } finally {
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (Exception e) {
                            Log.i(TAG, e.toString(), e);
                        }
                    }
                } else {
                    MessageUtils.showSnackbar(context, "保存失败");
                }
            }
        });
    }

    /**
     * Copies a local file byte for byte. It returns with no message when the source is missing or
     * the target is null.
     */
    public static void saveToFile(Context context, String url, File file) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File cacheFile = new File(url);
            if (!cacheFile.exists()) {
                return;
            }
            if (file == null) {
                return;
            }
            in = new FileInputStream(cacheFile);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int n = 0;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            MessageUtils.showSnackbar(context, "图片已保存至"
                    + file.getParentFile().getAbsolutePath() + "文件夹中");
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            MessageUtils.showSnackbar(context, "保存失败");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
    }
}
