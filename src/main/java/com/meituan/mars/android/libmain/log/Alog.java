/*
 * Collects log lines into a local file cache and uploads them when the network and the stored
 * strategy allow it. init builds the process-wide instance. That instance loads device info, an
 * AlogStrategy from config preferences and a RemoteLogUploader, and registers a receiver that
 * triggers an upload whenever Wi-Fi connects. Writes are formatted as LogPacket strings and
 * written on LocateExecutor. Uploads run on BackgroundExecutor, guarded by the uploading flag,
 * which is cleared on LocateWorker. Every static helper except e needs init to have run, because
 * getInstance returns null until then.
 */
package com.meituan.mars.android.libmain.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.mars.android.libmain.log.model.DeviceLogInfo;
import com.meituan.mars.android.libmain.log.model.LogPacket;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocateExecutor;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

public class Alog {

    public static Alog instance;
    public RemoteLogUploader uploader;
    public AlogStrategy strategy;
    public Context context;
    /**
     * Volatile because it is set under the lock in uploadLogs but cleared from a Runnable running
     * on LocateWorker.
     */
    public volatile boolean uploading = false;

    public Alog(final Context context, NetworkRequester requester) {
        this.context = context;
        DeviceLogInfo.initDeviceInfo(context);
        this.strategy = new AlogStrategy(context);
        this.uploader = new RemoteLogUploader(context, requester, strategy);
        registerWifiReceiver(context);
    }

    public static Alog getInstance() {
        return instance;
    }

    public static void triggerUpload() {
        // Requires init first; before that, getInstance returns null.
        Alog.getInstance().uploadLogs();
    }

    public static void writeEncoded(String prefix, String instruction) {
        // The instruction is wrapped in LogPacket.TimedContent and turned into JSON before it is
        // stored.
        write(prefix, new LogPacket.TimedContent(instruction).toJson());
    }

    public static void write(String prefix, String instruction) {
        Alog.getInstance().storeRecord(prefix, instruction);
    }

    /**
     * Error line: to logcat, and into the upload log once Alog is set up.
     */
    public static void e(String tag, String message) {
        LogUtils.d(tag + " " + message);
        if (instance != null) {
            writeEncoded(tag + " ", message);
        }
    }

    public static void init(final Context context, NetworkRequester requester) {
        // Each call builds a new instance, and that instance registers its own Wi-Fi receiver in
        // its constructor.
        instance = new Alog(context, requester);
        LogUtils.d("Alog  init ok");
    }

    public final synchronized void uploadLogs() {
        // The flag plus synchronized keeps at most one upload in flight. Calls made while the flag
        // is true are dropped, not queued.
        if (uploading) {
            return;
        }

        // The gates run in order: a usable network, logging enabled in config, then the file count
        // at or under its limit. Any failed gate returns without scheduling work.
        if (!isNetworkAllowed()) {
            return;
        }
        if (!strategy.isWriteEnabled()) { //是否开启日志记录
            return;
        }
        if (!strategy.isReportCountUnderLimit()) { // 是否超过上报文件数上限
            return;
        }
        uploading = true;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            public void run() {
                LogUtils.d("Alog doInBackground");
                try {
                    // The full upload needs more than 2 hours since the last report, while
                    // uploadLargeFiles runs on every pass.
                    if (strategy.canUploadNow()) { //判断上次上报时间是否在2小时前
                        LogUtils.d("Alog will upload all");
                        uploader.uploadAll();
                    }
                    LogUtils.d("Alog will upload file reached limited");
                    uploader.uploadLargeFiles();
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }

                // Posted after the try block, so the flag is cleared even when an upload throws.
                LocateWorker.getInstance().post(new Runnable() {
                    public void run() {
                        LogUtils.d("Alog onPostExecute");
                        uploading = false;
                    }
                });
            }
        });

    }

    public final void storeRecord(String prefix, final String content) {
        // Checked at call time: lines written while logging is disabled are lost, not deferred.
        if (!strategy.isWriteEnabled()) {
            LogUtils.d(prefix + "not write because config:");
            return;
        }

        final String compositionContent = new LogPacket(
                prefix, content, null)
                .toFormattedString();

        LogUtils.d("Alog store str:" + compositionContent);

        // The file write runs on LocateExecutor, so the caller does not wait for disk I/O.
        LocateExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogFileCache.writeLog(context, compositionContent);
            }
        });

    }

    public final boolean isNetworkAllowed() {
        // Wi-Fi is always accepted; mobile data also needs a high-speed connection and remaining
        // quota.
        if (WifiInfoProvider.getInstance(context).isWifiConnected()) {
            return true;
        } else {
            boolean isMobileConnected = isMobileDataAllowed();
            LogUtils.d("Alog is mobile data:" + isMobileConnected);
            return isMobileConnected;
        }
    }

    public static void flushAfterDelay(long delayMillis) {
        LocateWorker.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                triggerUpload();
            }
        }, delayMillis);
    }

    public final boolean isMobileDataAllowed() {
        if (LocationUtils.isHighSpeedNetworkConnected(context)) {
            // With the default limit of 0, hasMobileDataQuota returns false, so mobile uploads
            // stay off until a limit is configured.
            return strategy.hasMobileDataQuota();
        } else {
            return false;
        }
    }

    public final void registerWifiReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration errors are swallowed, so the instance still works, just without the
            // automatic upload when Wi-Fi connects.
            context.registerReceiver(new WifiConnStateReceiver(), filter);
        } catch (Throwable ignore) {

        }
    }

    public class WifiConnStateReceiver extends BroadcastReceiver {

        public static final String TAG = "wifiReceiver";

        @Override
        public void onReceive(Context context, final Intent intent) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();

                    // CONNECTIVITY_ACTION is in the filter but ignored here; only a Wi-Fi network
                    // state of CONNECTED starts an upload.
                    if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        NetworkInfo.State state = info.getState();
                        if (state.equals(NetworkInfo.State.CONNECTED)) {
                            triggerUpload();
                        }
                    }
                }
            });
        }
    }
}
