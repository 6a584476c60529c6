// Stand-in for the Meituan APK patch service (com.meituan.android.patch_service), which no registry serves
// and of which the first commit holds no module: applies an archive diff to the installed APK in a separate
// process. No patch engine ships here: every patch request answers failure (result code 0, no patched path),
// and the caller falls back to downloading the whole APK.
package com.meituan.android.patch_service;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

public final class PatchService {
    public static final String KEY_PATCHED_PATH = "patched_path";

    private PatchService() {
    }

    public static void startPatch(Context context, String oldPath, String newPath, String diffPath, String tempPath,
                                  ResultReceiver receiver) {
        if (receiver != null) {
            receiver.send(0, new Bundle());
        }
    }

    /** The patched APK's path from a result, or null when patching failed. */
    public static String getPatchedPath(Bundle resultData) {
        return resultData == null ? null : resultData.getString(KEY_PATCHED_PATH);
    }
}
