/*
 * Gets a picture from the camera or the gallery, puts it into one temporary file and uploads that
 * file as the user's avatar. onCreate chooses the source and starts it. onActivityResult checks
 * the returned picture, copying a gallery pick into the same file, and then hands the file to
 * UserManager.updateAvatar. The only shared state is photoFile: the camera writes into it
 * directly, the gallery copy overwrites it, and the upload reads it. The activity finishes in
 * every outcome: cancel, a failed read, or the upload callback.
 */
package com.calrevex.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a new avatar picture and uploads it: "photo_type" 1 takes it with the camera, 2 picks it
 * from the gallery. The screen has no layout of its own; it finishes once the upload is done
 * or the user backs out of the camera or gallery.
 */
public class GetPhotoActivity extends Activity {

    /**
     * Any value other than TYPE_CAMERA opens the gallery, and so does a missing extra, since the
     * default is TYPE_GALLERY.
     */
    public static final String EXTRA_PHOTO_TYPE = "photo_type";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;

    /**
     * The request codes only choose the branch in onActivityResult; a camera result never reads
     * the returned Intent, because the picture is already in photoFile.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file is built before the saved-state check so that a recreated activity still knows
        // where the camera wrote when the result arrives.
        photoFile = new File(getPhotoDir(), "avatar_temp.jpg");
        // On recreation the camera or gallery was already started, and starting it again would
        // open a second one.
        if (savedInstanceState != null) {
            return;
        }
        int type = getIntent().getIntExtra(EXTRA_PHOTO_TYPE, TYPE_GALLERY);
        try {
            if (type == TYPE_CAMERA) {
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "com.calrevex.fileprovider", photoFile);
                    camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_GALLERY);
            }
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机或相册", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Uses the app's external pictures directory, or internal storage when getExternalFilesDir
     * returns null because external storage is unavailable; the mkdirs result is not checked.
     */
    private File getPhotoDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File images = new File(dir, "calrevex/images");
        if (!images.exists()) {
            images.mkdirs();
        }
        return images;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure finishes without uploading, so a file left from an earlier run is
        // never sent.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null || !copyToPhotoFile(uri)) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // This catches a camera that returned OK without writing the file, and an empty gallery
        // copy: either case shows the failure toast and finishes.
        if (!photoFile.exists() || photoFile.length() == 0) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The screen stays open until the callback; a null result means the upload failed, and the
        // toast goes through the application context.
        UserManager.getInstance().updateAvatar(this, photoFile, new UserManager.ResultCallBack<MYUserInfo>() {
            @Override
            public void onResult(MYUserInfo result) {
                Toast.makeText(getApplicationContext(), result != null ? "头像已更新" : "头像上传失败",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Copies the picked content into photoFile in 8 KB chunks. It returns false when the resolver
     * gives no stream or when any read or write throws. Each stream is closed in its own try, so a
     * failing close does not skip the other.
     */
    private boolean copyToPhotoFile(Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(photoFile);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
