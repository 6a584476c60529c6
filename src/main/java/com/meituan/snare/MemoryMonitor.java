package com.meituan.snare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.MetricxLogger;
import com.meituan.crashreporter.util.MemoryUtil;
import com.meituan.shadowsong.mss.FileUploader;
import com.meituan.shadowsong.mss.UploadCallback;
import com.meituan.shadowsong.mss.ZipUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class MemoryMonitor {

    public static final MemoryMonitor instance = new MemoryMonitor();

    public TaskScheduler.LoopTask memoryCheckTask;

    public static MemoryMonitor getInstance() {
        return instance;
    }

    /**
     * Removes stale files first and builds the check task only once, reusing it afterwards. The
     * task runs at once and then every 20 s (20 × 1000 ms).
     */
    public void scheduleMemoryCheck(final Context context, final SnareConfig config) {
        clearStaleFiles();
        if (memoryCheckTask == null) {
            memoryCheckTask = new TaskScheduler.LoopTask() {

                // Set on the first run from the ABI list and kept for the task's lifetime.
                int threshold = 0;

                @Override
                public boolean run() {
                    // Both values are in MB. isDalVik is true when the heap has grown to within 50
                    // MB of its limit: max 512 with total 470 leaves 42.
                    long max = Runtime.getRuntime().maxMemory() / 1048576;
                    long now = Runtime.getRuntime().totalMemory() / 1048576;
                    boolean isDalVik = max - now < 50;
                    final  int MAX_FILE_SIZE = 2900000;
                    final  int MAX_FILE_SIZE_64 = 3900000;
                    if (threshold == 0){
                        if (com.meituan.metrics.util.DeviceUtil.getAbiList().contains("64")){
                            threshold = MAX_FILE_SIZE_64;
                        }else {
                            threshold = MAX_FILE_SIZE;
                        }
                    }
                    boolean isFileFull = MemoryUtil.getMemoryUsage() > threshold;
                    // Uploading waits for Wi-Fi, and until then the check keeps repeating.
                    // Returning false ends the loop after a single upload.
                    if ((isDalVik || isFileFull) && isWifiConnected(context)) {
                        MemoryMonitor.this.zipAndUpload();
                        return false;
                    }
                    return true;
                }
            };

        }
        TaskScheduler.getInstance().scheduleLoop(20L * 1000L, memoryCheckTask);
    }

    /**
     * Zips the current file beside itself as "<path>.zip" and uploads only when zipping reports
     * "success". The status is recorded and the original file removed whatever the outcome. An
     * empty path does nothing, not even a status write.
     */
    public void zipAndUpload() {
        //获得文件路径
        String currentFile = AdvertConfigProvider.getInstance().getCurrentFilePath();
        String zipStatus = "";
        if (SnareUtil.isNotEmpty(currentFile)) {
            File file = new File(currentFile);
            if (!file.exists()) {
                zipStatus = "file does not exist";
            } else {
                final String zipPath = file.getAbsolutePath() + ".zip";
                File zipFile = new File(zipPath);
                zipStatus = ZipUtil.zip(file, zipFile);
                if(TextUtils.equals(zipStatus,"success")){
                    FileUploader.getInstance().upload(zipFile, new UploadCallback() {
                        @Override
                        public void onFailure() {
                            MetricxLogger.getDebugLogger().log("File upload failed: " + zipPath);
                        }

                        @Override
                        public void onSuccess() {
                            MetricxLogger.getDebugLogger().log("File upload succeeded: " + zipPath);
                        }
                    });
                }
            }
            //增加日志显示成功或失败
            writeFile(zipStatus);
            AdvertConfigProvider.getInstance().removeFile(currentFile);
        }
    }

    public final void clearStaleFiles() {
        File[] backupFiles = AdvertConfigProvider.getInstance().getStaleFiles();
        if (backupFiles == null || backupFiles.length <= 0) {
            return;
        }
        for (File f : backupFiles) {
            if (f == null) {
                continue;
            }
            AdvertConfigProvider.getInstance().removeFile(f.getAbsolutePath());
        }

    }

    // Writes the zip status into the status file
    public final void writeFile(String statue){
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(AdvertConfigProvider.getInstance().getStatusFilePath());
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(statue);
            bufferedWriter.flush();
        } catch (Throwable ignored) {
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Throwable ignored) {
            }

        }
    }

    /**
     * Each task takes at most the first backup file matching its tag. A taken file is nulled so no
     * other task gets it. Every file left unmatched is removed, and taken files are left to their
     * tasks.
     */
    public void uploadFiles(UploadTask[] autoTasks) {
        File[] backupFiles = AdvertConfigProvider.getInstance().getBackupFiles();

        if (backupFiles == null || backupFiles.length <= 0) {
            return;
        }

        for (UploadTask task : autoTasks) {
            for (int i = 0; i < backupFiles.length; i++) {
                final File f = backupFiles[i];
                if (f == null) {
                    continue;
                }
                boolean status = AdvertConfigProvider.getInstance().matchesTag(task.fileTag, f.getAbsolutePath());
                if (!status) {
                    continue;
                }
                task.handleFile(f);
                backupFiles[i] = null;
                break;
            }
        }
        for (File f : backupFiles) {
            if (f == null) {
                continue;
            }
            AdvertConfigProvider.getInstance().removeFile(f.getAbsolutePath());
        }

    }

    @SuppressLint("MissingPermission")
    public final boolean isWifiConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                result = true;
            }
        } catch (Throwable ignored) {
        }

        return result;
    }
}
