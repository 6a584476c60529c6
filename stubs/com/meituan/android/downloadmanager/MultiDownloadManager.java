// Stand-in for the Meituan download manager (com.meituan.android.downloadmanager), which no registry serves
// and of which the first commit holds no module: downloads a URL to a file on a background thread (plain
// HttpURLConnection, one download per URL, cancellable), reporting through DownloadCallback on the main thread.
package com.meituan.android.downloadmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.downloadmanager.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiDownloadManager {
    private static volatile MultiDownloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Thread> running = new ConcurrentHashMap<>();

    public static MultiDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiDownloadManager.class) {
                if (instance == null) {
                    instance = new MultiDownloadManager();
                }
            }
        }
        return instance;
    }

    public void cancel(String url) {
        if (url == null) {
            return;
        }
        Thread t = running.remove(url);
        if (t != null) {
            t.interrupt();
        }
    }

    public void download(final String url, final String filePath, String reportTag, String business, final DownloadCallback callback) {
        if (url == null || filePath == null || running.containsKey(url)) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() != 200) {
                        post(callback, 2, 0, 0, null);
                        return;
                    }
                    final long length = conn.getContentLength();
                    post(callback, 0, length, 0, null);
                    InputStream in = conn.getInputStream();
                    File target = new File(filePath);
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[16384];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            post(callback, 1, length, done, null);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    post(callback, 3, 0, 0, filePath);
                } catch (SocketTimeoutException e) {
                    post(callback, 4, 0, 0, null);
                } catch (Exception e) {
                    post(callback, 2, 0, 0, null);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    running.remove(url);
                }
            }
        }, "download-" + url.hashCode());
        running.put(url, t);
        t.start();
    }

    private void post(final DownloadCallback callback, final int what, final long a, final long b, final String path) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        callback.onLoadStart(a);
                        break;
                    case 1:
                        callback.onLoadProgress(b, a);
                        break;
                    case 3:
                        callback.onLoadComplete(path);
                        break;
                    case 4:
                        callback.onLoadTimeOut();
                        break;
                    default:
                        callback.onLoadFailure();
                        break;
                }
            }
        });
    }
}
