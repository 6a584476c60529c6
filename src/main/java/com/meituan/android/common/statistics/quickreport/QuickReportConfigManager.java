/*
 * Keeps the quick-report config in memory and mirrors it to the file quick in the SDK's statistics
 * directory. A caller checks shouldRequestServer, which is true when the file is missing or stale.
 * It then uses readConfigToMemory to load the stored copy, or updateConfig to fetch, keep and
 * write a fresh one. config is volatile, so a thread reading it sees the whole object that either
 * method assigned.
 */
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.FileUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Config of "quick report" (events sent at once instead of batched): kept in the file
 * statistics/quick, refreshed from the server at most every 6 hours.
 */
public class QuickReportConfigManager {
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms. The file's modification time counts as the last refresh,
     * so only a successful write in updateConfig resets the clock.
     */
    public static final long REQUEST_INTERVAL = 6 * 60 * 60 * 1000L;
    public static volatile boolean isLoadingConfig = false;
    public static final QuickReportConfigManager INSTANCE = new QuickReportConfigManager();

    public volatile QuickReportConfigVersion config;

    public interface UpdateConfigListener {
        void onUpdateFinished();
    }

    public static QuickReportConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldRequestServer(Context context) {
        File file = FileUtil.getFile(context, "quick");
        // Example: a file written 7 hours ago is 25,200,000 ms old, which is above the interval,
        // so the result is true. A missing path, or a directory at that path, also gives true.
        return !file.isFile() || System.currentTimeMillis() - file.lastModified() > REQUEST_INTERVAL;
    }

    public void readConfigToMemory(Context context) {
        File file = FileUtil.getFile(context, "quick");
        if (!file.isFile()) {
            return;
        }
        try {
            // The array is sized from the file length. The loop keeps reading because one read may
            // return fewer bytes, and it stops early at end of stream.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            // A parse or IO failure is only logged and leaves the previous config in place.
            config = new Gson().fromJson(new String(data, "UTF-8"), QuickReportConfigVersion.class);
        } catch (Exception e) {
            LogUtil.e("statistics", "QuickReport read config: " + e.getMessage(), e);
        }
    }

    /**
     * Asks the server for a newer config and stores it; the listener hears when this ends either
     * way.
     */
    public void updateConfig(Context context, IEnvironment env, UpdateConfigListener listener) {
        try {
            Map<String, String> params = new HashMap<>();
            // Without an environment, the app label and the package's version name are used
            // instead.
            params.put("appname", env != null ? env.getAppName() : AppUtil.getApplicationName(context));
            params.put("version", env != null ? env.getAppVersion() : AppUtil.getVersionName(context));
            params.put("platform", "android");
            String answer = NetworkController.obtainConfig(params);
            if (answer != null) {
                QuickReportConfigVersion version = new Gson().fromJson(answer, QuickReportConfigVersion.class);
                // Only an answer that parses with code 0 replaces the in-memory config and
                // overwrites the file. Anything else leaves both as they were.
                if (version != null && version.code == 0) {
                    config = version;
                    FileOutputStream out = new FileOutputStream(FileUtil.getFile(context, "quick"));
                    try {
                        out.write(answer.getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("statistics", "QuickReport update config: " + e.getMessage(), e);
        } finally {
            // The finally block runs after success, after a null answer and after a logged
            // exception, so the listener is always called exactly once. The whole method runs on
            // the caller's thread.
            if (listener != null) {
                listener.onUpdateFinished();
            }
        }
    }
}
