/*
 * Decides when to fetch the remote config, fetches it on a background thread, stores it when the
 * response code is 200, and then checks whether a new collector jar must be downloaded.
 * startUpdate runs on the LocateWorker thread. It registers the alarm receiver once, asks
 * shouldRequestConfig whether three hours have passed, and then either schedules
 * requestConfigAndApply or goes straight to collectForeground. requestConfigAndApply uses the
 * injected NetworkRequester when one was set and falls back to a plain HTTP request otherwise; it
 * always finishes by posting collectForeground back to LocateWorker. State shared across calls
 * lives in the static try counter and in the config preference keys request_time,
 * last_time_request_new_config and clear_collector_jar.
 */
package com.meituan.mars.android.libmain.updater;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.ReceiverUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdater implements ConfigLoader {


    /**
     * Counts startUpdate runs. It is changed only inside the LocateWorker runnable, and only the
     * value 1 matters, because it selects the 15 second delay on the first attempt.
     */
    private static int downConfigTryCount = 0;

    private static String TAG = "e";

    /**
     * Holder class idiom: INSTANCE is created when getInstance first touches InstanceHolder, so
     * construction is lazy and class initialization makes it happen once.
     */
    private static class InstanceHolder {
        private static final ConfigUpdater INSTANCE = new ConfigUpdater();

        static ConfigUpdater getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigUpdater() {
    }

    /**
     * Runs after each config attempt, or instead of one when the interval hasn't passed, and hands
     * off to JarUpdateManager, which downloads only when the jar is missing or stale. A set
     * clear_collector_jar flag makes this call reset the flag and skip one round; the next call
     * checks normally. All exceptions are logged and swallowed.
     */
    private void collectForeground(final Context context) {
        try {
            final JarUpdateManager jarUpdateManager = JarUpdateManager.getInstance();
            if (jarUpdateManager == null) {
                LogUtils.d(TAG + " mergrezFileManager is null");
                return;
            }
            SharedPreferences preferences = ConfigCenter.getConfigPreferences(context);

            if (preferences != null && preferences.getBoolean("clear_collector_jar", false)) {
                LogUtils.d(TAG + " clear jar");
                preferences.edit().putBoolean("clear_collector_jar", false).apply();
                return;
            }
            ConfigCenter.validateConfigUrl(context);
            LogUtils.d(TAG + "startCollectForground");
            jarUpdateManager.checkAndDownload(context);
        } catch (Exception e) {
            LogUtils.log(ConfigUpdater.class, e);
        }
    }

    /**
     * The network work runs on BackgroundExecutor so the LocateWorker thread is not blocked. Any
     * Throwable from the request is caught, so collectForeground is still posted and runs on
     * LocateWorker after the config attempt ends, whatever its outcome.
     */
    private void requestConfigAndApply(final Context context) {
        LogUtils.d(TAG + " requestConfigAndApplyChange called");
        //启动子线程发送请求，更新配置和megrez jar包
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (networkRequester != null) {
                        updateConfigWithRetrofit(context);
                    } else {
                        fetchConfig(context);
                    }
                } catch (Throwable e) {
                    LogUtils.log(ConfigUpdater.class, e);
                }
                LocateWorker.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        collectForeground(context);
                    }
                });
            }
        });
    }

    /**
     * Plain HTTP fallback. It reads the whole body into memory, then uses the Content-Encoding
     * header to decide whether to gunzip it before parsing. If gunzip fails it returns null, the
     * String constructor then throws NullPointerException, and the outer catch only logs the
     * message, so no config is applied.
     */
    private void fetchConfig(final Context context) {
        try {
            LogUtils.d(TAG + " config start updating");
            HttpURLConnection conn = (HttpURLConnection) TrafficConnectionFactory.wrapConnection(new URL(ConfigCenter.buildConfigUrl(context)).openConnection());
            conn.setRequestProperty("gzipped", "1");
            conn.connect();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            String responseStr;
            Map<String, List<String>> headers = conn.getHeaderFields();
            // Only the first Content-Encoding value is checked, compared without case; a missing
            // header means the body is decoded as UTF-8.
            boolean is_gzip = headers != null && headers.containsKey("Content-Encoding") &&
                    "gzip".equalsIgnoreCase(headers.get("Content-Encoding").get(0));
            if (is_gzip) {
                ByteArrayInputStream tias = new ByteArrayInputStream(bos.toByteArray());
                // new String(byte[]) uses the platform default charset, unlike the UTF-8 branch
                // below.
                responseStr = new String(gunzip(tias));
                readStreamLength(tias);
            } else {
                responseStr = bos.toString("utf-8");
            }
            LogUtils.d(TAG + " config responseStr: " + responseStr);
            checkAndApplyConfig(context, responseStr);
        } catch (Exception e) {
            LogUtils.d(TAG + e.getMessage());
        }
    }

    /**
     * Returns this so a caller can chain startUpdate. The requester stored here decides, when each
     * request runs, between updateConfigWithRetrofit and fetchConfig.
     */
    @Override
    public ConfigLoader setNetworkRequester(NetworkRequester requester) {
        this.networkRequester = requester;
        return this;
    }

    /**
     * The body is posted to LocateWorker. A null requester is only logged here, because
     * requestConfigAndApply falls back to plain HTTP.
     */
    @Override
    public void startUpdate(final Context context) {

        if (networkRequester == null) {
            LogUtils.d(TAG + " network requester is null!");
        }

        LocateWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                downConfigTryCount++;
                LogUtils.d(TAG + " downConfigTryCount : " + downConfigTryCount);
                // The receiver is created and registered once per instance, and the alarm is set
                // at the same time; later runs skip this block.
                if (alarmReceiver == null) {
                    alarmReceiver = new RoutineAlarmReceiver();
                    ReceiverUtils.registerAction(context, "com.meituan.android.common.locate.updater", alarmReceiver);
                    UpdateAlarmManager.updateAlarm(context);
                    LogUtils.d(TAG + " alarmReceiver init complete");
                }

                if (shouldRequestConfig(context)) { // 时间间隔满足条件
                    long delay = 0;
                    // Example: the first run (counter 1) on a slow network waits 15000 ms before
                    // requesting, while the second run, or any run on a fast network, uses delay
                    // 0.
                    if (!LocationUtils.isHighSpeedNetworkConnected(context) && downConfigTryCount == 1) { // 首次尝试检查config&jar，非高速网络，延迟15秒
                        delay = 15000;
                    }
                    LocateWorker.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                requestConfigAndApply(context);
                            } catch (Throwable e) {
                                LogUtils.log(getClass(), e);
                            }
                        }
                    }, delay);
                } else {
                    // Inside the three-hour window no config request is made, but the jar check
                    // still runs.
                    collectForeground(context);
                }
            }
        });
    }

    /**
     * Optional; while it is null, every config request goes through fetchConfig.
     */
    private NetworkRequester networkRequester;

    /**
     * Null until the first startUpdate run registers it; the null check keeps it from being
     * registered twice.
     */
    private BroadcastReceiver alarmReceiver;

    // Requests at most once every 3 hours, or again when the clock went back
    private boolean shouldRequestConfig(Context context) {
        // A missing context or preference store always allows the request. Otherwise false is
        // returned only when now is later than the stored time by less than 10,800,000 ms. For
        // example, a stored 0 (never requested) gives true, and a stored time one hour before now
        // gives false.
        if (context == null) return true;
        SharedPreferences preferences = ConfigCenter.getConfigPreferences(context);
        if (preferences == null) return true;
        long requestTime = preferences.getLong("request_time", 0);
        long currentTime = System.currentTimeMillis();
        LogUtils.d(TAG + " request last time:" + requestTime + " currentTime:" + currentTime);
        if (currentTime > requestTime && (currentTime <= requestTime || currentTime - requestTime < 3 * 3600 * 1000)) {
            return false;
        }
        // The timestamp is stored when the request is allowed, before it is sent, so a failed
        // request still starts a new three-hour window.
        preferences.edit().putLong("request_time", currentTime).apply();
        return true;
    }

    /**
     * Sends the app name, the app version, the time of the last 200 response (0 if none) and the
     * device ID, if it could be read, through the injected requester. An empty reply falls back to
     * fetchConfig, and the boolean from checkAndApplyConfig is ignored.
     */
    @SuppressLint({"MissingPermission", "ServiceCast"})
    private void updateConfigWithRetrofit(Context context) {
        try {
            SourceAppInfo sourceAppInfo = new SourceAppInfo(context);
            String appName = sourceAppInfo.getSourceAppName();
            String appVersion = sourceAppInfo.getSourceAppVersion();
            long lastTime = ConfigCenter.getConfigPreferences(context).getLong("last_time_request_new_config", 0);
            String imei = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A missing permission or service makes this throw, and the request goes on with a
                // null device ID.
                imei = tm.getDeviceId();
            } catch (Throwable e) {
                LogUtils.d(TAG + "doConfigUpdatingWithRetrofit get imei exception: " + e.getMessage());
            }

            String response = networkRequester.getConfigKeyValues("group", "android", "2.8", appName, appVersion, String.valueOf(lastTime), imei);
            if (TextUtils.isEmpty(response)) {
                LogUtils.d(TAG + " kv string is null trough retrofit");
                fetchConfig(context);
                return;
            }
            LogUtils.d(TAG + " kv config str is: " + response);
            checkAndApplyConfig(context, response);
        } catch (Exception e) {
            LogUtils.d(TAG + e.getMessage());
        }
    }

    /**
     * Parses the reply as JSON and reads code. A missing code gives -1 and returns false. Code 200
     * records the current time under last_time_request_new_config, which the next
     * updateConfigWithRetrofit sends, then loads the config and returns true. Code 201 returns
     * true without loading anything, and any other code returns false. Text that isn't JSON is
     * logged and returns false.
     */
    private boolean checkAndApplyConfig(Context context, String responseString) {
        int code;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            code = jsonObject.optInt("code", -1);
            LogUtils.d("checkAndUpdateConfig code is " + code);
            if (code == -1) return false;
            if (code == 200) {
                ConfigCenter.getConfigPreferences(context).edit().putLong("last_time_request_new_config", System.currentTimeMillis()).apply();
                ConfigCenter.loadConfigFromJson(context, responseString);
                return true;
            }
        } catch (JSONException e) {
            LogUtils.log(e);
            return false;
        }
        return code == 201;
    }

    /**
     * Reads the stream until read returns -1, summing the byte counts, and writes the total
     * through Alog; exceptions are only logged.
     */
    private static void readStreamLength(InputStream stream) {
        if (stream == null) return;
        try {
            int dataLength = 0;
            int blockSize = 1024;
            boolean gzipDataEnd = false;
            byte[] data = new byte[10 * blockSize];
            while (!gzipDataEnd) {
                int size = stream.read(data, dataLength, dataLength + 2 * blockSize);
                if (size == -1) {
                    gzipDataEnd = true;
                } else {
                    dataLength += size;
                }
            }
            Alog.writeEncoded(TAG, "doConfigUpdate dataLength: " + dataLength);
        } catch (Exception e) {
            LogUtils.d(TAG + "compute config update datalength exception: " + e.getMessage());
        }
    }

    /**
     * Decompresses the whole stream into a buffer that starts at 10240 bytes and doubles each time
     * it fills (10240 becomes 20480 after the first 10240 bytes), then copies out exactly
     * dataLength bytes. Returns null if anything throws; the streams are closed only on success.
     */
    private static byte[] gunzip(InputStream stream) {
        byte[] tempBuff = null;
        try {
            GZIPInputStream gunzip = new GZIPInputStream(stream);
            DataInputStream dataInputStream = new DataInputStream(gunzip);
            int dataLength = 0;
            int blockSize = 1024;
            boolean gzipDataEnd = false;
            byte[] data = new byte[10 * blockSize];
            while (!gzipDataEnd) {
                int size = dataInputStream.read(data, dataLength, data.length - dataLength);
                if (size == -1) {
                    gzipDataEnd = true;
                } else {
                    dataLength += size;
                    if (dataLength == data.length) {
                        data = Arrays.copyOf(data, data.length * 2);
                    }
                }
            }
            tempBuff = new byte[dataLength];
            System.arraycopy(data, 0, tempBuff, 0, dataLength);
            dataInputStream.close();
            gunzip.close();
            stream.close();
        } catch (Exception e) {
            LogUtils.d("ReportUtils execute unzip error");
        }
        return tempBuff;
    }

}
