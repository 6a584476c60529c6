/*
 * Holds the resource root directory. Until init has run, getRootDir falls back to a ddload folder
 * under java.io.tmpdir, and it creates the directory on every call where it is absent.
 */
package com.meituan.met.mercury.load.core;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded resources and their database live: files/ddload of the app (set by init).
 */
public class ResourceDirectory {
    public static volatile File rootDir;

    public static void init(Context context) {
        if (context != null) {
            rootDir = new File(context.getFilesDir(), "ddload");
            rootDir.mkdirs();
        }
    }

    public static File getRootDir() {
        File dir = rootDir;
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "ddload");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
