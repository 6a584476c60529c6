package com.calrevex.base.util;

import android.os.Environment;

import com.calrevex.base.init.ContextHolder;

import java.io.File;

public class PictureDir {
    /**
     * Read once at class load, so ContextHolder must already hold a context. The value may be
     * null.
     */
    /** The shared external storage root (where DCIM lives). */
    public static final File storageRoot = Environment.getExternalStorageDirectory();

    public static final File pictureDirectory = ContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
}
