/*
 * Resolves a named subdirectory of files/metricx in app-private storage and creates it on first
 * use.
 */
package com.meituan.android.common.metricx.utils;

import android.content.Context;

import java.io.File;

/** Storage helper of the monitoring SDKs. */
public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    /** files/metricx/<name>, made if missing; null without a context. */
    public static File getStorageDir(Context context, String name) {
        if (context == null) {
            return null;
        }
        File dir = new File(new File(context.getFilesDir(), "metricx"), name);
        // mkdirs also creates a missing metricx parent, so the name "anr" yields
        // files/metricx/anr.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
