package com.calrevex.views.preview;

import android.graphics.Bitmap;
import android.os.Environment;

import com.calrevex.CalrevexApp;
import com.calrevex.util.ViewLocationUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps the picture list and one full-size bitmap for the preview screens. The bitmap is kept as a
 * single temp.jpg file, so each save replaces the one before.
 */
public class OriginBitmapHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OriginBitmapHelper instance;
    private ArrayList<ViewPicture> list;
    private File imageTempDir;

    /**
     * When a patch is installed for this method, PatchProxy runs it instead and the body is
     * skipped. The same guard opens every method below.
     */
    public OriginBitmapHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7058e22be97e1d35cc87856385d9794d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7058e22be97e1d35cc87856385d9794d", new Class[0], Void.TYPE);
            return;
        }
        this.list = new ArrayList<>();
        // The file goes in the app's external Downloads/temp folder when external storage is
        // mounted, and in files/download/temp otherwise. The folder is created here so that later
        // saves have a parent directory.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.imageTempDir = new File(CalrevexApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp");
        } else {
            this.imageTempDir = new File(CalrevexApp.getAppContext().getFilesDir(), "/download/temp");
        }
        if (!this.imageTempDir.exists()) {
            this.imageTempDir.mkdirs();
        }
    }

    /**
     * Created on first use and shared by everyone after that, so the list and temp.jpg are shared
     * across screens.
     */
    public static OriginBitmapHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ebf80e6c860fb8020ce32ed5ba55198", 4611686018427387904L, new Class[0], OriginBitmapHelper.class)) {
            return (OriginBitmapHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ebf80e6c860fb8020ce32ed5ba55198", new Class[0], OriginBitmapHelper.class);
        }
        if (instance == null) {
            instance = new OriginBitmapHelper();
        }
        return instance;
    }

    /**
     * Any failure while loading the file comes back as null, so callers must handle a missing
     * bitmap.
     */
    public Bitmap getOriginBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f303c0807c567e1b2dcac7a964203713", 4611686018427387904L, new Class[0], Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f303c0807c567e1b2dcac7a964203713", new Class[0], Bitmap.class);
        }
        try {
            return ViewLocationUtil.loadBitmap(this.imageTempDir.getAbsolutePath() + "/temp.jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null bitmap is ignored. Save errors are swallowed, so an older temp.jpg can stay in place.
     */
    public void setOriginBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "c2e536020103807abf38ed253bc5721c", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "c2e536020103807abf38ed253bc5721c", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        if (bitmap != null) {
            try {
                ViewLocationUtil.saveBitmap(bitmap, this.imageTempDir.getAbsolutePath() + "/temp.jpg");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the held list itself, so callers see later changes to it.
     */
    public ArrayList<ViewPicture> getOriginList() {
        return this.list;
    }

    public void setOriginList(ArrayList<ViewPicture> arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "e472cffc85f9e135b251e7eba4963fe3", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "e472cffc85f9e135b251e7eba4963fe3", new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // A null or empty argument leaves the current contents as they are. Otherwise the held
            // list is refilled, and the same object stays in use.
            if (arrayList == null || arrayList.size() <= 0 || arrayList == this.list) {
                return;
            }
            this.list.clear();
            this.list.addAll(arrayList);
        }
    }

    /**
     * Clears the list and deletes temp.jpg so the next preview does not reuse old state.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80e4391590f6111fe6bde18df3213e6a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80e4391590f6111fe6bde18df3213e6a", new Class[0], Void.TYPE);
            return;
        }
        this.list.clear();
        try {
            File file = new File(this.imageTempDir.getAbsolutePath() + "/temp.jpg");
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }
}
