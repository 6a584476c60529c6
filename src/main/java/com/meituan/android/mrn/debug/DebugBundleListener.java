/*
 * Writes bundle download results to the log under the MRNDebugBundle tag; progress events are
 * ignored.
 */
package com.meituan.android.mrn.debug;

import android.util.Log;

import com.meituan.android.mrn.update.BundleUpdateListener;

/**
 * Logs bundle downloads started from the developer tools.
 */
public class DebugBundleListener implements BundleUpdateListener {
    public static final String TAG = "MRNDebugBundle";

    @Override
    public void onSuccess(SuccessEvent event) {
        // A null bundle logs just the prefix instead of failing on its fields.
        Log.d(TAG, "downloaded " + (event.bundle == null ? "" : event.bundle.name + " " + event.bundle.version));
    }

    @Override
    public void onError(ErrorEvent event) {
        // The throwable is passed to Log.w so its stack trace is logged too.
        Log.w(TAG, "download failed " + (event.bundle == null ? "" : event.bundle.name), event.throwable);
    }

    @Override
    public void onProgress(ProgressEvent event) {
    }
}
