/*
 * Writes a Bitmap into an app-named folder under the app's external Pictures directory and returns
 * the file's absolute path. The file name is the last segment of the given path when its extension
 * is a known image type; otherwise it is a timestamp plus ".jpg". Write errors are only logged, so
 * a path is returned even when nothing was written.
 */
package com.calrevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calrevex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    public static final String logTag = "t";
    /**
     * 保存bitmap到应用图片目录，文件名取自path
     *
     * @param bitmap
     * @param path
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path) {
        File imageFileDir;
        imageFileDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + context.getResources().getString(R.string.app_name) + "/");

        if (!imageFileDir.exists()) {
            imageFileDir.mkdirs(); // 文件夹不存在才需要创建
        }

        String imgName;
        String extension = "";
        String[] splitArray = path.split("/");

        // Only a path made of nothing but slashes gives an empty array here; "a/b.png" gives
        // imgName "b.png" and extension "png".
        if (splitArray.length > 0) {
            imgName = splitArray[splitArray.length - 1];
            extension = getFileExtension(imgName);
        } else {
            imgName = "";
        }

        // A missing or non-image extension, e.g. "photo" or "a.txt", falls back to the current
        // millis plus ".jpg".
        if (!isImageExtension(extension)) {
            imgName = System.currentTimeMillis() + ".jpg";
        }

        // 生成图片
        File imgFile = new File(imageFileDir, imgName);
        FileOutputStream fos = null;
        try {
            imgFile.createNewFile();
            fos = new FileOutputStream(imgFile);
            // The bytes are always PNG-encoded whatever the file extension; PNG ignores the
            // quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.i(logTag, e.toString(), e);
        } finally {
            try {
                // 关闭文件输出流
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.i(logTag, e.toString(), e);
            }
        }
        return imgFile.getAbsolutePath();
    }


    /**
     * 图片扩展名
     *
     * @param extenesion
     * @return
     */
    public static boolean isImageExtension(String extenesion) {
        // Expects lowercase text without the dot, as getFileExtension returns it; "JPG" would not
        // match.
        return extenesion != null && ("jpg".equals(extenesion) || "gif".equals(extenesion)
                || "png".equals(extenesion) || "jpeg".equals(extenesion) || "bmp".equals(extenesion)
                || "wbmp".equals(extenesion) || "ico".equals(extenesion) || "jpe".equals(extenesion));
    }

    /**
     * 获取文件的后缀名称
     * @param fileName 文件名称
     * @return 小写的文件后缀名称
     */
    public static String getFileExtension(String fileName) {
        String fileExtension = "";
        if (!TextUtils.isEmpty(fileName)) {
            // Takes the text after the final dot, so "a.tar.gz" gives "gz", and a name ending in
            // "." gives "".
            int i = fileName.lastIndexOf(".");
            if (i != -1) {
                fileExtension = fileName.substring(i+1).toLowerCase();
            }
        }
        return fileExtension;
    }
}
