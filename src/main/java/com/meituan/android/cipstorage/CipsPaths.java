/*
 * Builds the absolute path of the cips folder from CIPSGlobal's application context, falling back
 * to CIPSEnvironment's.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * Where CIP storage keeps its files: files/cips inside the app, or the app's external files
 * folder (cips).
 */
public class CipsPaths {

    public static String getCipsDirPath(boolean external) {
        Context context = CIPSGlobal.appContext != null ? CIPSGlobal.appContext : CIPSEnvironment.appContext;
        if (context == null) {
            // Before any context is set the result is an empty string.
            return "";
        }
        File base = external ? context.getExternalFilesDir(null) : context.getFilesDir();
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "cips").getAbsolutePath();
    }
}
