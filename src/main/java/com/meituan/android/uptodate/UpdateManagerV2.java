/*
 * Drives an in-app update. It checks for a new version, downloads either a diff patch or the full
 * APK, applies the patch through a separate service, and hands the result to the installer. All
 * progress is kept in mutable fields of one shared instance: state holds a status code that is
 * also pushed to the registered UpdateCallback, while startRequested, paused and downloadUrl
 * decide whether a changed URL in new version info cancels the current download. The usual order
 * is startUpdateTask, then onUpdateInfoReceived to record the info, then handleUpdateClick, which
 * calls startDownload. A diff download continues into checkDiffMd5 and applyPatch, and every
 * failure or timeout on the diff path falls back to startDownload of the full APK.
 */
package com.meituan.android.uptodate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.downloadmanager.MultiDownloadManager;
import com.meituan.android.downloadmanager.callback.DownloadCallback;
import com.meituan.android.patch_service.PatchService;
import com.meituan.android.uptodate.download.CheckUpdateTask;
import com.meituan.android.uptodate.interfac.UpdateCallback;
import com.meituan.android.uptodate.interfac.UpdateCheckListener;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.util.UpdateFileUtils;
import com.meituan.android.uptodate.util.UpdateUtils;

import java.io.File;

public class UpdateManagerV2 {
    /**
     * Created lazily by getInstance; every callback below mutates this one object, so overlapping
     * flows share the same flags.
     */
    public static UpdateManagerV2 instance;

    /**
     * Always the application context, taken in the constructor, so the static instance holds no
     * Activity.
     */
    public Context context;
    /**
     * Set true once a download ends, fails or times out, and when a URL change cancels one.
     * Cleared when startDownload begins. While false and not paused, a differing URL in new
     * version info cancels the running download.
     */
    public boolean startRequested;
    /**
     * URL last passed to startDownload. It is compared with the full and diff URLs of incoming
     * version info, and cancelDownload uses it to stop the download.
     */
    public String downloadUrl;
    public boolean paused; // 下载已取消
    public int state; // 4：下载中，5：下载结束，6：合包中，7：合包结束或失败
    // 结合state和callback回调去通知上游更新进度
    public UpdateCallback callback;
    public boolean silent; // 静默更新标志
    public VersionInfo versionInfo;
    public String source; // 更新入口
    /**
     * When true, finished downloads and patches are not installed automatically.
     */
    public boolean dismissed;
    public String reportTag;
    /**
     * Reset to false in each onLoadStart; set true only by the applyPatch timer, after which that
     * patch's result is ignored.
     */
    public boolean downloading = false; // 合包超时定时器是否已触发
    public boolean patchFinished = false; // 合包是否已返回结果
    /**
     * Bound to the looper of the thread that built this instance. applyPatch posts its timeout
     * here, and the patch receiver clears every pending message on it.
     */
    public Handler handler = new Handler();
    // 合包超时时间，超时后改为下载全量包
    public static long timeoutMillis = 5 * 60 * 1000L;
    public boolean forceDownload;

    public UpdateManagerV2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument and return the instance made by the first call.
     */
    public static UpdateManagerV2 getInstance(final Context context) {
        if (instance == null) {
            synchronized (UpdateManagerV2.class) {
                instance = new UpdateManagerV2(context);
            }
        }
        return instance;
    }

    /**
     * Returns the shared instance rather than this; the flag is passed to CheckUpdateTask on the
     * next startUpdateTask.
     */
    public UpdateManagerV2 setForceDownload(boolean val) {
        forceDownload = val;
        return instance;
    }

    /**
     * Clears paused so the next version info or click can cancel a stale download again; state,
     * downloadUrl and the other flags keep their values.
     */
    public void reset() {
        if (callback != null) {
            callback = null;
        }
        paused = false;
    }

    /**
     * With state at 0, onUpdateInfoReceived and handleUpdateClick no longer replay status 4 or 6.
     */
    public void resetState() {
        state = 0;
    }

    /**
     * The request is dropped when listener, url or reportTag is missing. A non-positive
     * versionCode is replaced by the installed package's versionCode; if that lookup throws, the
     * original value is sent unchanged. The listener receives the result after the task's own
     * onPostExecute runs.
     */
    public void startUpdateTask(int versionCode, String url, String reportTag, long delayTime, long timeout, boolean update, final UpdateCheckListener listener) {
        if (listener == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(reportTag)) {
            return;
        }
        if (versionCode <= 0) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
            }
        }
        CheckUpdateTask task = new CheckUpdateTask(context, versionCode, url, reportTag, delayTime, timeout, update, forceDownload) {
            @Override
            public void onPostExecute(VersionInfo versionInfo) {
                super.onPostExecute(versionInfo);
                if (listener != null) {
                    listener.onCheckFinished(versionInfo);
                }
            }
        };
        task.execute();
    }

    public void onUpdateInfoReceived(VersionInfo info, String s) {
        this.versionInfo = info;
        this.source = s;
        // For null info or info without isUpdated nothing else happens, though versionInfo and
        // source have already been overwritten.
        if (info != null && info.isUpdated) {
            // 下载地址变化时取消当前下载
            if ((!startRequested && !paused) && !TextUtils.equals(this.downloadUrl, info.appHttpsUrl)) {
                if ((info.diffInfo != null && !TextUtils.equals(this.downloadUrl, info.diffInfo.diffHttpsUrl)) || info.diffInfo == null) {
                    cancelDownload();
                    startRequested = true;
                }
            }
            // For a visible flow, a running download (4) or patch (6) is replayed to the callback
            // and the method stops, so status 2 or 3 is not sent.
            if (!silent && !paused) {
                if (state == 4 && callback != null) {
                    callback.onStatusChanged(4, versionInfo);
                    state = 4;
                    return;
                } else if (state == 6 && callback != null) {
                    callback.onStatusChanged(6, versionInfo);
                    state = 6;
                    return;
                }
            }
            // Lets the callback decline the installed/not-installed notice.
            if (callback == null || !callback.shouldNotify()) {
                return;
            }
            // Status 2 when the advertised version is already installed, otherwise 3.
            if (UpdateUtils.isVersionInstalled(context, versionInfo.currentVersion)) {
                callback.onStatusChanged(2, versionInfo);
            } else {
                callback.onStatusChanged(3, versionInfo);
            }
        }
    }

    /**
     * Cancels by the last download URL and sets paused. That suppresses the status 4 start event
     * and makes the URL checks skip until startDownload or reset clears it. The callback hears 5
     * if a download was running, or 7 if a patch was.
     */
    public void cancelDownload() {
        MultiDownloadManager.getInstance(context).cancel(downloadUrl);
        paused = true;
        if (callback != null) {
            if (state == 4) {
                callback.onStatusChanged(5, versionInfo);
            } else if (state == 6) {
                callback.onStatusChanged(7, versionInfo);
            }
        }
    }

    /**
     * Installs the APK found at the final apk path, which both the full download and a successful
     * patch fill.
     */
    public void installUpdate(Context context) {
        UpdateUtils.installApk(context, UpdateFileUtils.getApkPath(context.getApplicationContext()), callback);
    }

    /**
     * versionInfo must already be set by onUpdateInfoReceived, since it is read directly here.
     */
    public void handleUpdateClick(boolean silent, String reportTag) {
        this.silent = silent;
        // 下载地址变化时取消当前下载
        if (!startRequested && !paused) {
            // Applies the same URL-change rule as onUpdateInfoReceived, split into a diff branch
            // and a no-diff branch.
            if (!TextUtils.equals(downloadUrl, versionInfo.appHttpsUrl)) {
                // diffInfo 存在时，和当前下载的差分包地址不一致则取消当前下载
                if (versionInfo.diffInfo != null && !TextUtils.equals(downloadUrl, versionInfo.diffInfo.diffHttpsUrl)) {
                    cancelDownload();
                    startRequested = true;
                } else if (versionInfo.diffInfo == null) {
                    cancelDownload();
                    startRequested = true;
                }
            }
        }
        // 合包过程中，用户点击弹窗
        if (state == 6 && callback != null) {
            if (silent) {
                return;
            }
            callback.onStatusChanged(6, versionInfo);
            state = 6;
            return;
        }
        // 对应的版本已经安装
        if (UpdateUtils.isVersionInstalled(context, versionInfo.currentVersion)) {
            if (!silent && callback != null) {
                callback.onStatusChanged(2, versionInfo);
            }
            return;
        }
        // Nothing is downloaded when the full APK URL is empty, even if a diff URL exists.
        if (!TextUtils.isEmpty(versionInfo.appHttpsUrl)) {
            // Without external storage, a visible click gets status 10, or a toast when no
            // callback is set.
            if (!UpdateFileUtils.isSdcardAvailable()) {
                if (!silent) {
                    if (callback != null) {
                        callback.onStatusChanged(10, null);
                    } else {
                        Toast.makeText(context, context.getString(R.string.update_no_sdcard), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // 检查是否支持差分更新

            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public Boolean doInBackground(Void... voids) {
                    try {
                        com.google.archivepatcher.shared.b_2 patchSupportChecker = new com.google.archivepatcher.shared.b_2();
                        return patchSupportChecker.d();
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // With support, the diff URL is used when present and the full APK otherwise.
                    // Without support, the full APK is always used.
                    if (result) {
                        // 如果支持，直接进行差分更新
                        String apkUrl = versionInfo.appHttpsUrl;
                        if (versionInfo.diffInfo == null || TextUtils.isEmpty(versionInfo.diffInfo.diffHttpsUrl)) {
                            if (!TextUtils.isEmpty(versionInfo.appHttpsUrl)) {
                                startDownload(apkUrl, false, reportTag);
                            }
                        } else {
                            String diffUrl = versionInfo.diffInfo.diffHttpsUrl;
                            startDownload(diffUrl, true, reportTag);
                        }
                    } else {
                        String apkUrl = versionInfo.appHttpsUrl;
                        startDownload(apkUrl, false, reportTag);
                    }
                }
            }.execute();
        }
    }

    /**
     * Downloads to the shared download path and handles every outcome in the callback below. The
     * callback also calls startDownload again to fall back to the full APK. Clearing
     * startRequested and paused marks this URL as the current one.
     */
    public final void startDownload(String url, boolean diffDownload, String reportTag) {
        startRequested = false;
        downloadUrl = url;
        paused = false;
        String downloadFile = UpdateFileUtils.getDownloadPath(context);
        MultiDownloadManager.getInstance(context).download(url, downloadFile, reportTag, "meituan_platform", new DownloadCallback() {

            @Override
            public void onLoadStart(final long length) {
                // Resets the patch timer flags for the new run. Status 4 and the first progress
                // tick go only to a visible, unpaused callback, but state becomes 4 regardless.
                downloading = false;
                patchFinished = false;
                if (callback != null && !silent && !paused) {
                    callback.onStatusChanged(4, versionInfo);

                    // 先以固定值63回调一次进度，之后再按实际大小继续回调
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(63L, length);
                            }
                        }
                    });
                }
                state = 4;
            }

            @Override
            public void onLoadProgress(long progress, long max) {
                // Progress is suppressed only when silent, not when paused.
                if (callback != null && !silent) {
                    callback.onProgress(progress, max);
                }
            }

            @Override
            public void onLoadTimeOut() {
                // A diff download that times out retries as the full APK. A full download that
                // times out reports 9, or shows a toast when no callback is set, and stops there.
                state = 5;
                startRequested = true;
                if (callback != null && !silent) {
                    callback.onStatusChanged(5, versionInfo);
                }
                if (diffDownload) {
                    startDownload(versionInfo.appHttpsUrl, false, reportTag);
                } else {
                    if (!silent) {
                        if (callback != null) {
                            callback.onStatusChanged(9, null);
                        } else {
                            Toast.makeText(context, R.string.update_download_timeout, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onLoadComplete(String filePath) {
                // An empty path is ignored and state is left unchanged.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // Puts the file at the diff path or the final APK path; checkDiffMd5, applyPatch
                // and the installer read those fixed paths.
                moveDownloadedFile(filePath, diffDownload);
                if (callback != null && !silent) {
                    callback.onStatusChanged(5, versionInfo);
                }
                state = 5;
                // For a diff, a matching MD5 leads to status 6 and preparation of the old APK in
                // the background. A mismatch deletes the diff and the patch folder and downloads
                // the full APK.
                if (diffDownload) {
                    // 本地md5校验，任何一步失败，直接下载完整包安装
                    if (checkDiffMd5(versionInfo)) {
                        if (callback != null && !silent && !paused) {
                            callback.onStatusChanged(6, versionInfo);
                        }
                        state = 6;
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            public Boolean doInBackground(Void... params) {
                                // A null result means no base APK could be prepared, so patching
                                // is skipped and the full download starts, reporting 7.
                                return UpdateFileUtils.prepareOldApk(context, true) != null;
                            }

                            @Override
                            public void onPostExecute(Boolean result) {
                                super.onPostExecute(result);
                                if (result) {
                                    applyPatch(versionInfo, silent, reportTag);
                                } else {
                                    startDownload(versionInfo.appHttpsUrl, false, reportTag);
                                    if (callback != null && !silent) {
                                        callback.onStatusChanged(7, versionInfo);
                                    }
                                    UpdateFileUtils.deleteDiffFile(context, true);
                                    // 清理旧的patch野文件夹
                                    UpdateFileUtils.cleanPatchDir(context);
                                    state = 7;
                                }
                            }
                        }.execute();
                    } else {
                        UpdateFileUtils.deleteDiffFile(context, true);
                        // 清理旧的patch野文件夹
                        UpdateFileUtils.cleanPatchDir(context);
                        startDownload(versionInfo.appHttpsUrl, false, reportTag);
                    }
                } else {
                    // Marks this URL as done so newer version info may start over; unless silent
                    // or dismissed, the installer launches.
                    startRequested = true;
                    if (callback != null && !silent) {
                        callback.onStatusChanged(5, versionInfo);
                    }
                    state = 5;
                    if (!silent && !dismissed) {
                        UpdateUtils.installDownloadedApk(context, source, versionInfo.currentVersion, callback);
                    }
                }
            }

            @Override
            public void onLoadFailure() {
                // Same fallback as the timeout, but a failed full download reports 8.
                state = 5;
                startRequested = true;
                if (callback != null && !silent) {
                    callback.onStatusChanged(5, versionInfo);
                }
                if (diffDownload) {
                    startDownload(versionInfo.appHttpsUrl, false, reportTag);
                } else {
                    if (!silent) {
                        if (callback != null) {
                            callback.onStatusChanged(8, null);
                        } else {
                            Toast.makeText(context, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * The target is deleted first so the rename can take its place; the target File is returned in
     * both branches.
     */
    public final File moveDownloadedFile(String path, boolean diffDownload) {
        String toPath;
        File file = new File(path);
        if (!diffDownload) {
            toPath = UpdateFileUtils.getApkPath(context);
        } else {
            toPath = UpdateFileUtils.getDiffPath(context);
        }
        File to = new File(toPath);
        to.delete();
        file.renameTo(to);
        return to;
    }

    /**
     * Compares the expected diff hash from info with the MD5 of the file at the diff path;
     * TextUtils.equals also treats two nulls as equal.
     */
    public final boolean checkDiffMd5(VersionInfo info) {
        String md5Diff = "";
        if (info == null || info.diffInfo == null || TextUtils.isEmpty(info.diffInfo.md5Diff)) {
            md5Diff = "";
        } else {
            md5Diff = info.diffInfo.md5Diff;
        }
        File diffFile = new File(UpdateFileUtils.getDiffPath(context));
        String hexCode = UpdateUtils.getFileMd5(diffFile);
        return TextUtils.equals(md5Diff, hexCode);
    }

    /**
     * Races the patch service against a timer, and the first to finish wins. The timer sets
     * downloading and timedOut so a late result is ignored. The receiver removes the timer and
     * sets patchFinished so a still-queued timer does nothing.
     */
    public final void applyPatch(final VersionInfo info, final boolean silent, final String reportTag) {
        final String oldPath = UpdateFileUtils.getOldApkPath(context, true);
        final String newPath = UpdateFileUtils.getPatchNewPath(context);
        final String diffPath = UpdateFileUtils.getDiffPath(context);
        final String tempPath = UpdateFileUtils.getPatchTempPath(context);
        // A one-element array, so both anonymous classes can write a flag that belongs only to
        // this call.
        final boolean[] timedOut = {false};
        // 启动定时器，时间到时候，若合包还未返回，走全量包下载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!patchFinished) {
                    downloading = true;
                    timedOut[0] = true;
                    state = 7;
                    if (callback != null && !silent) {
                        callback.onStatusChanged(7, info);
                    }
                    UpdateFileUtils.deleteDiffFile(context, true);
                    // 清理旧的patch野文件夹
                    UpdateFileUtils.cleanPatchDir(context);
                    // The fallback uses the info passed in, not the field, so a newer versionInfo
                    // does not change which APK is fetched.
                    startDownload(info.appHttpsUrl, false, reportTag);
                }
            }
        }, timeoutMillis);
        // 合并成功，走安装流程，合包失败，下载全量包
        PatchService.startPatch(context, oldPath, newPath, diffPath, tempPath, new ResultReceiver(new Handler(context.getMainLooper())) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // 如果已经走完定时器，直接结束
                if (downloading || timedOut[0]) {
                    return;
                }
                // removeCallbacksAndMessages(null) drops the timeout runnable together with
                // anything else queued on handler.
                handler.removeCallbacksAndMessages(null);
                patchFinished = true;
                try {
                    String patchNewPath = PatchService.getPatchedPath(resultData);
                    String hexCode = UpdateUtils.getFileMd5(new File(patchNewPath));
                    // The patched file must match the expected new-APK MD5; otherwise "md5new" is
                    // reported and the full download follows.
                    if (TextUtils.equals(info.diffInfo.md5New, hexCode)) {
                        // 写入channel信息和extraInfo
                        VersionInfo.DiffInfo diffInfo = info.diffInfo;
                        try {
                            // Writes the channel and extra info into the patched APK. If this
                            // throws, "walle" is reported and the flow falls through to the full
                            // download.
                            com.meituan.android.walle.f_2.a(new File(patchNewPath), diffInfo.channel, diffInfo.extraInfo, true);
                            state = 7;
                            File src = new File(patchNewPath);
                            File dest = new File(UpdateFileUtils.getApkPath(context));
                            // After the rename the patched APK sits where installUpdate expects
                            // it. Reports use the reportTag field, not the parameter.
                            src.renameTo(dest);
                            UpdateFileUtils.deletePatchFile(context, patchNewPath);
                            UpdateFileUtils.deleteDiffFile(context, true);
                            UpdateFileUtils.cleanPatchDir(context);
                            UpdateUtils.reportPatchResult("success", 1, UpdateManagerV2.this.reportTag);
                            if (!silent && !paused && !dismissed) {
                                UpdateUtils.installDownloadedApk(context, source, info.currentVersion, callback);
                                if (callback != null && !silent) {
                                    callback.onStatusChanged(7, info);
                                }
                            }
                            // Skips the failure path even when installation was not launched
                            // because the flow was silent, paused or dismissed.
                            return;
                        } catch (Exception e) {
                            UpdateUtils.logException(e);
                            UpdateUtils.reportPatchResult("walle", 0, UpdateManagerV2.this.reportTag);
                        }
                    } else {
                        UpdateUtils.reportPatchResult("md5new", 0, UpdateManagerV2.this.reportTag);
                    }
                } catch (Exception e) {
                    UpdateUtils.logException(e);
                    UpdateUtils.reportPatchResult("dopatch", 0, UpdateManagerV2.this.reportTag);
                }
                // 合包失败，下载全量包
                if (callback != null && !silent) {
                    callback.onStatusChanged(7, info);
                }
                state = 7;
                UpdateFileUtils.deletePatchFile(context, UpdateFileUtils.getPatchNewPath(context));
                UpdateFileUtils.deleteDiffFile(context, true);
                // 清理旧的patch野文件夹
                UpdateFileUtils.cleanPatchDir(context);
                startDownload(info.appHttpsUrl, false, reportTag);
            }
        });
    }

    /**
     * Every event reads the field at the moment it fires, so swapping the callback mid-download
     * redirects all later events.
     */
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

}
