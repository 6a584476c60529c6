/*
 * Runs an update check off the main thread. After an optional sleep it sends a GET with the
 * installed version, the package name and the update flag as query parameters. It reads the whole
 * body and parses it with Gson into VersionInfo. If the server's version is not above the
 * installed one, isUpdated is cleared unless forceDownload is set. Any failure is logged and
 * yields null, and an opened connection is disconnected in finally.
 */
package com.meituan.android.uptodate.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.util.UpdateUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (url) whether a version newer than versionCode exists. Waits delayTime
 * first; timeout limits the request. The answer (or null on failure) goes to onPostExecute.
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, VersionInfo> {
    public final Context context;
    public final int versionCode;
    public final String url;
    public final String reportTag;
    public final long delayTime;
    public final long timeout;
    public final boolean update;
    public final boolean forceDownload;

    public CheckUpdateTask(Context context, int versionCode, String url, String reportTag, long delayTime, long timeout,
                           boolean update, boolean forceDownload) {
        this.context = context;
        this.versionCode = versionCode;
        this.url = url;
        this.reportTag = reportTag;
        this.delayTime = delayTime;
        this.timeout = timeout;
        this.update = update;
        this.forceDownload = forceDownload;
    }

    @Override
    public VersionInfo doInBackground(Void... voids) {
        // The delay runs on the background thread, so the task's worker is held for delayTime ms
        // before any network work starts.
        if (delayTime > 0) {
            SystemClock.sleep(delayTime);
        }
        HttpURLConnection conn = null;
        try {
            // appendQueryParameter encodes each value and keeps any query already in url. A url
            // with query a=1 and versionCode 120 gains &version=120&package=<package>&update=1
            // after it.
            String query = Uri.parse(url).buildUpon()
                    .appendQueryParameter("version", String.valueOf(versionCode))
                    .appendQueryParameter("package", context.getPackageName())
                    .appendQueryParameter("update", update ? "1" : "0")
                    .build().toString();
            conn = (HttpURLConnection) new URL(query).openConnection();
            // The timeout is in ms and capped to the int range for the setters. Zero or a negative
            // value falls back to 15000 ms, used for both connecting and reading.
            int t = timeout > 0 ? (int) Math.min(timeout, Integer.MAX_VALUE) : 15000;
            conn.setConnectTimeout(t);
            conn.setReadTimeout(t);
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8. An empty body makes Gson return null, which is
            // returned as is.
            VersionInfo info = new Gson().fromJson(out.toString("UTF-8"), VersionInfo.class);
            // For example, installed 120, server 120 and forceDownload false gives isUpdated
            // false. With forceDownload set, the server's flag is kept.
            if (info != null && info.currentVersion <= versionCode && !forceDownload) {
                info.isUpdated = false;
            }
            return info;
        } catch (Exception e) {
            UpdateUtils.logException(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(VersionInfo versionInfo) {
        super.onPostExecute(versionInfo);
    }
}
