// Stand-in for the Meituan download manager (com.meituan.android.downloadmanager), which no registry serves
// and of which the first commit holds no module. callback.DownloadCallback: progress and outcome of a download.
package com.meituan.android.downloadmanager.callback;

public interface DownloadCallback {
    void onLoadStart(long length);

    void onLoadProgress(long progress, long max);

    void onLoadTimeOut();

    void onLoadComplete(String filePath);

    void onLoadFailure();
}
