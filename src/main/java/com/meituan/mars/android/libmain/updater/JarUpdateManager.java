/*
 * Keeps at most one jar download running at a time and records a successful one. checkAndDownload
 * asks JarDownloader whether the jar is stale. startDownload then sets the downloading flag, runs
 * the download on BackgroundExecutor and handles the result on LocateWorker, where the flag is
 * cleared.
 */
package com.meituan.mars.android.libmain.updater;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;

public class JarUpdateManager {

    /**
     * Set before the task starts and cleared in onPostExecute. It is volatile because it is
     * written on the LocateWorker thread and read by callers of checkAndDownload.
     */
    private volatile boolean downloading = false;

    private static final String TAG = "g";

    private static class InstanceHolder {
        private static final JarUpdateManager INSTANCE = new JarUpdateManager();

        static JarUpdateManager getInstance() {
            return INSTANCE;
        }
    }

    public static synchronized JarUpdateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Synchronized so that two callers can't both see downloading as false and start two
     * downloads.
     */
    public synchronized void checkAndDownload(Context context) {
        if (context == null) return;
        JarDownloader jarDownloader = JarDownloader.getInstance();
        if (jarDownloader.needsUpdate(context)) {
            startDownload(context);
        }
    }

    private void startDownload(final Context context) {
        LogUtils.d(TAG + " startMegrez need new jar downloading " + downloading);
        if (downloading) {
            LogUtils.d(TAG + "is downloading, do not start multi times, return");
            return;
        }
        downloading = true;
        new BackgroundTask<Boolean>() {
            @Override
            protected Boolean doInBackground() {
                return JarDownloader.getInstance().downloadAndLoadJar(context);
            }

            // On success, last_update_time is set to the current update_time, so needsUpdate
            // returns false until a newer update_time is stored. On failure only the flag is
            // cleared, so the next check retries.
            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    try {
                        SharedPreferences preferences = ConfigCenter.getConfigPreferences(context.getApplicationContext());
                        long updateTime = preferences.getLong("update_time", 0);
                        preferences.edit().putLong("last_update_time", updateTime).apply();
                    } catch (Exception e) {
                        LogUtils.log(getClass(), e);
                    }
                }
                downloading = false;
            }
        }.execute();
    }

    /**
     * Minimal async helper: doInBackground runs on BackgroundExecutor, and its result is posted to
     * LocateWorker for onPostExecute, so the result handler never runs on the executor thread.
     */
    private static abstract class BackgroundTask<T> {

        protected abstract T doInBackground();

        protected abstract void onPostExecute(final T t);

        void execute() {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final T result = doInBackground();
                    LocateWorker.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            });
        }
    }
}
