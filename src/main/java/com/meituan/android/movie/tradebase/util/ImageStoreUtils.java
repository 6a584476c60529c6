package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.meituan.android.movie.tradebase.log.MovieLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 将图片存到本地相册
 */
public final class ImageStoreUtils {

    /**
     * Resolved once when the class loads, from the public Pictures directory.
     */
    public static final String imageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getPath() + File.separator + "movie";

    /*
          * 将图片保存到本地
          */
    public static void saveImage(Activity activity, Bitmap bmp) {
        // 判断是否插入SD卡
        if (!isSdCardMounted()) {
            MovieSnackbarUtils.showTimed(activity, "无法保存, 请检查是否已插入sd卡", Snackbar.LENGTH_SHORT);
            return;
        }
        // 获取一个未用的文件名
        String fileName = String.format("%s_%s%s", "movie",
                Long.toHexString(new Date().getTime()), ".jpg");
        File file = new File(imageDir);
        if (!file.exists()) {
            new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "movie").mkdirs();
        }
        File f = new File(new File(imageDir), fileName);
        if (f.exists()) {
            // 存在就删除
            f.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Saved as JPEG at quality 90, so any transparency is lost.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            String resultPath = f.getAbsolutePath();
            //获取路径后发送广播
            scanMediaFile(resultPath, activity);
            MovieSnackbarUtils.showTimed(activity, "图片保存成功", Snackbar.LENGTH_SHORT);
        } catch (Exception e) {
            MovieSnackbarUtils.showTimed(activity, "图片保存失败", Snackbar.LENGTH_SHORT);
            Log.e("MovieImageStoreUtils", e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("MovieImageStoreUtils", e.getMessage());
            }
        }
    }

    /**
     * 判断 SDCard 是否存在
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /*
     * 为了图片保存完成后，通知图库刷新
     */
    public static void scanMediaFile(String resultPath, Context context) {
        // A failed broadcast is only logged. The caller still reports success, because the file
        // has already been written.
        Uri mediaUri = Uri.parse("file://" + resultPath);

        try {
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
        } catch (Exception e) {
            MovieLogger.errorWithValue(ImageStoreUtils.class, "图片保存成功, 但发送广播失败", e.getMessage(),
                    e);
        }
    }

    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        File imageFile = null;
        try {
            // The file name is the millisecond timestamp. Saved at quality 100, and the path is
            // returned to the caller.
            File dir = getCacheSubDir(context, "mt_maoyao");
            String fileName = System.currentTimeMillis() + ".jpg";
            imageFile = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            Log.e("getImageUrl", e.toString());
        } catch (IOException e) {
            Log.e("getImageUrl", e.toString());
        }
        return imageFile.getPath();
    }


    /**
     * Prefers external cache and falls back to internal when external is unavailable. Throws
     * IOException when the directory neither exists nor can be created.
     */
    public static File getCacheSubDir(Context context, String subDirName)
            throws IOException {
        File cacheDir;
        // 优先使用外部缓存目录，不可用时退回内部缓存目录
        File externalStorageDir = context.getExternalCacheDir();
        if (externalStorageDir != null) {
            cacheDir = externalStorageDir;
        } else {
            cacheDir = context.getCacheDir();
        }
        File subDir = new File(cacheDir, subDirName);
        if (subDir.isDirectory()) {
            return subDir;
        }

        if (subDir.mkdirs()) {
            return subDir;
        } else {
            throw new IOException(
                    "Can not make a directory from either external or internal storage.");
        }
    }

}
