/*
 * The update flow uses this to drive its UI: status codes with version info, progress against a
 * maximum, and whether a found update is shown.
 */
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * The update UI: told of status changes and download progress. Status: 2 installed already,
 * 3 new version ready to download, 4 downloading, 5 download ended, 6 patching, 7 patch ended,
 * 8 download failed, 9 download timed out, 10 no storage.
 */
public interface UpdateCallback {

    void onStatusChanged(int status, VersionInfo versionInfo);

    void onProgress(long progress, long max);

    /**
     * Whether a found update should be shown.
     */
    boolean shouldNotify();
}
