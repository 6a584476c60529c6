package com.drarevel.android.common.view.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.common.view.R;
import com.drarevel.utils.SnackbarUtils;
import com.drarevel.utils.ThemeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hosts GalleryImageFragment and receives its save and share callbacks.
 */
public class GalleryImageActivity extends AppCompatActivity implements ImageActionListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.common_activity_gallery);

        Bundle data = getIntent().getExtras();
        // Without extras no fragment is added and the screen stays empty.
        if (data != null) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.add(R.id.container, GalleryImageFragment.newInstance(data));
            fm.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSave(Bitmap bitmap, int pos) {
        if (bitmap == null) return;

        // Without write permission it requests it and returns without saving. The request result
        // is not handled in this class.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //向用户申请授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }

        File root = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File storage = Environment.getExternalStorageDirectory();//内存空间超过文件大小的才会存储成功
            // The uncompressed in-memory size serves as the estimate of the file size for the
            // free-space check.
            if (storage != null && storage.getUsableSpace() >  bitmap.getByteCount()) {//bitmap其实就是需要存储的那个图片
                root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }
        }
        if (root != null) {
            // The folder name comes from a theme attribute and defaults to "Images". If mkdirs
            // fails, the failure surfaces as FileNotFoundException below.
            File target = new File(root, ThemeUtils.getThemeString(this, R.attr.drarevel_compat_save_img_folder_name, "Images"));
            if (!target.exists() || !target.isDirectory()) {
                target.mkdirs();
            }
            // Named by millisecond time, so two saves in the same millisecond write to the same
            // file.
            target = new File(target, System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = null;
            try {
                try {
                    outputStream = new FileOutputStream(target);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    //通知系统相册刷新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(target));
                    sendBroadcast(intent);

                    SnackbarUtils.showMessage(this, "图片保存成功");
                } catch (FileNotFoundException ffe) {
                    SnackbarUtils.showMessage(this, "图片保存失败");
                }
            } finally {
                // Runs on both success and failure, closing the stream if it was opened.
                if (outputStream != null) {
                    try {
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }

        } else {
            SnackbarUtils.showMessage(this, "图片保存失败");
        }
    }

    @Override
    public void onShare(Bitmap bitmap, int pos, String imgUrl) {
    }

    /**
     * Returns null for a null or recycled bitmap, when there is no external cache, or when the
     * file cannot be opened. The default name is a timestamp with ".jpg", and an existing file
     * with the same name is replaced.
     */
    public File saveToCache(Bitmap bitmap, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File root = getExternalCacheDir();
        if (root != null) {
            root = new File(root, "gallery");
            if (root.exists() && root.isDirectory()) {
                root.delete();
            }
            root.mkdirs();

            File target = new File(root, fileName);
            if (target.exists()) {
                target.delete();
            }

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(target);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } catch (FileNotFoundException e) {
                return null;
            } finally {
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }

            return target;
        }

        return null;
    }
}
