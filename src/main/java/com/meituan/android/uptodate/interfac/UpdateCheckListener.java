/*
 * Single-method listener that receives the check's VersionInfo once the check completes.
 */
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Told what the update check found (null when it failed).
 */
public interface UpdateCheckListener {

    void onCheckFinished(VersionInfo versionInfo);
}
