package com.calbefen.view.preview;

import android.graphics.Bitmap;
import android.os.Environment;

import com.calbefen.bridge.AppContextHolder;
import com.calbefen.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Process-wide holder for the preview list and the tapped image. The image is kept on disk as
 * temp.jpg under imageTempDir so later screens can read it.
 */
public class OriginBitmapHelper {

    public OriginBitmapHelper() {
        // Uses the app's external Downloads folder when storage is mounted, otherwise
        // files/download/temp in internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.imageTempDir = new File(
                    AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "temp");
        } else {
            this.imageTempDir =
                    new File(AppContextHolder.getContext().getFilesDir(), "/download/temp");
        }
        if (!imageTempDir.exists()) {
            imageTempDir.mkdirs();
        }
    }

    public static OriginBitmapHelper instance;

    public ArrayList<ViewPicture> list = new ArrayList<>();
    public static final String TAG = OriginBitmapHelper.class.getSimpleName();
    public final File imageTempDir;

    /**
     * Created lazily on first use; the constructor creates the temp folder.
     */
    public static OriginBitmapHelper getInstance() {
            if (instance == null) {
                instance = new OriginBitmapHelper();
            }
            return instance;


    }

    public void setOriginList(ArrayList<ViewPicture> list) {
        // A null or empty list leaves the previous contents in place instead of clearing them.
        if (list != null && !list.isEmpty() && list != this.list) {
            this.list.clear();
            this.list.addAll(list);
        }
    }

    public ArrayList<ViewPicture> getOriginList() {
        return list;
    }

    /**
     * save the first picture
     */
    public void setOriginBitmap(Bitmap originBitmap) {
        // The fixed name means each save overwrites the last one. Failures are ignored, so an
        // older temp.jpg may remain and be returned later.
        if (originBitmap != null) {
            try {
                BitmapUtils.saveBitmapToFile(originBitmap,
                        imageTempDir.getAbsolutePath() + "/temp.jpg");
            } catch (Exception e) {
            }
        }
    }

    /**
     * get saved picture.
     */
    public Bitmap getOriginBitmap() {
        try {
            // Returns null if decoding throws.
            return BitmapUtils.decodeFile(imageTempDir.getAbsolutePath() + "/temp.jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * clear list and delete file
     */
    public void reset() {
        // Clears the list and deletes temp.jpg. Errors during deletion are ignored.
        list.clear();
        try {
            File file = new File(imageTempDir.getAbsolutePath() + "/temp.jpg");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

}
