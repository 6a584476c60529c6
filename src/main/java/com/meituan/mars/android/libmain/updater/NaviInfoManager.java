package com.meituan.mars.android.libmain.updater;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.provider.NaviGpsInfoList;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.SensorInfoProvider;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buffers GPS-provider fixes and uploads them in batches. Batch and buffer sizes come from
 * preferences, which server replies update. Uploads stop once the daily mobile-data count reaches
 * its limit.
 */
public class NaviInfoManager {

    public Context context;
    public NaviHandler handler;
    public NaviGpsInfoList naviGpsInfo;
    public AtomicLong recordCount = new AtomicLong(0L);
    public AtomicLong uploadedCount = new AtomicLong(0L);
    public volatile boolean running = false;
    public volatile boolean enableTrace = false;
    /**
     * These static limits are shared by all instances; loadConfig overwrites the store and report
     * counts from preferences.
     */
    public static long checkIntervalMs = 6000;
    public static int maxStoreCount = 30;
    public static int maxReportCount = 20;
    public String authKey;

    public NetworkRequester networkRequester;
    public SharedPreferences preferences;

    /**
     * Any exception here is only logged, so fields assigned after the failing step stay null.
     * loadConfig must come last because it reads preferences and may upload.
     */
    public NaviInfoManager(Context context, String authKey) {
        try {
            LogUtils.d("NaviInfoManager create NaviInfo maxStoreCount " + maxStoreCount
                    + " maxReportCount " + maxReportCount);
            networkRequester = MtLocationManager.getService().getNetworkRequester();
            this.authKey = authKey;
            naviGpsInfo = new NaviGpsInfoList();
            this.context = context;
            preferences = context.getSharedPreferences("collectorConfig", Context.MODE_PRIVATE);
            handler = new NaviHandler(this);
            loadConfig();
        } catch (Throwable e) {
            LogUtils.d("NaviInfoManager NaviInfoManager exception: " + e.getMessage());
        }
    }

    public final void loadConfig() {
        maxStoreCount = preferences.getInt("maxStoreCount", 30);
        maxReportCount = preferences.getInt("maxReportCount", 20);
        long last = preferences.getLong("lastRequestNaviConfig", 0);
        // 10 * 60 * 1000 = 600000 ms, so the config request is sent at most once per ten minutes.
        if(System.currentTimeMillis() - last < 10 * 60 * 1000) {
            LogUtils.d("NaviInfoManager request gap too short");
            return;
        }
        // The time is saved before the request, so a failed request still waits out the full gap.
        preferences.edit().putLong("lastRequestNaviConfig", System.currentTimeMillis()).apply();
        long lastTime = preferences.getLong("lastNaviInfoUploadTime", 0);
        // The mobile-data counter restarts when the last upload was on an earlier day.
        if(!LocationUtils.isSameDay(lastTime, System.currentTimeMillis())) {
            preferences.edit().putLong("NaviInfoData", 0).apply();
            LogUtils.d("NaviInfoManager NaviInfoData has been reset");
        }
        // An empty point list serves as a config request; handleResponse applies the returned
        // commands.
        uploadNaviInfo(new JSONArray());
    }

    public boolean isEnabled() {
        return running;
    }

    /**
     * Holds the manager weakly so queued messages do not keep it alive. If it was collected, the
     * call on null throws and is caught below.
     */
    public static class NaviHandler extends Handler {

        public WeakReference<NaviInfoManager> ref;

        public NaviHandler(NaviInfoManager manager) {
            ref = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            NaviInfoManager manager = ref.get();
            // Message 0 is the periodic check.
            if(msg.what == 0) {
                try {
                    triggerCheck(manager);
                } catch (Throwable e) {
                    LogUtils.d("NaviInfoManager handleCheckReport exception: " + e.getMessage());
                }
            }
        }
    }

    public static void triggerCheck(NaviInfoManager manager) {
        manager.checkReport();
    }

    /**
     * The default limit is 2 * 1024 * 1024 = 2097152 bytes. NaviInfoData counts only bytes sent
     * off Wi-Fi.
     */
    public final synchronized boolean isUploadLimitReached() {
        long uploadedData = preferences.getLong("NaviInfoData", 0);
        long limit = preferences.getLong("navi_mobile_data_volumn", 2 * 1024 * 1024);
        return uploadedData >= limit;
    }

    /**
     * Runs only after a server reply has set enableTrace. The hasMessages check keeps a second
     * call from starting a second timer chain.
     */
    public void start() {
        if(!enableTrace) {
            LogUtils.d("NaviInfoManager not enabled");
            return;
        }
        LogUtils.d("NaviInfoManager start");
        running = true;
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, checkIntervalMs);
        }
    }

    public void stop() {
        LogUtils.d("NaviInfoManager stop");
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        running = false;
    }

    //定时器！
    public final synchronized void checkReport() {
        // Runs every checkIntervalMs (6000 ms) on the handler. With an empty list, or a fix newer
        // than one interval, it reschedules itself. Otherwise the fixes are taken as stopped,
        // unsent records are flushed and the timer stops.
        int size = naviGpsInfo.gpsInfos.size();
        if(size == 0) {
            handler.sendEmptyMessageDelayed(0, checkIntervalMs);
            LogUtils.d("NaviInfoManager naviGpsInfoList empty");
            return;
        }
        NaviGpsInfoList.GpsInfo last = naviGpsInfo.gpsInfos.get(size - 1);
        if (System.currentTimeMillis() - last.timestamp > checkIntervalMs) {
            // recordCount is the next sequence number to assign, and uploadedCount is the first
            // one not yet sent.
            if(uploadedCount.intValue() == recordCount.intValue()) {
                LogUtils.d("NaviInfoManager the last record has been uploaded");
            } else if(uploadedCount.intValue() < recordCount.intValue()) {
                JSONArray array = naviGpsInfo.buildJsonArray(size, recordCount, uploadedCount);
                LogUtils.d("NaviInfoManager accumulated info should be uploaded");
                uploadNaviInfo(array);
                // Records count as sent whether or not the request succeeded.
                uploadedCount.set(recordCount.longValue());
            } else {
                LogUtils.d("NaviInfoManager illegal state");
            }
            stop();
        } else {
            handler.sendEmptyMessageDelayed(0, checkIntervalMs);
        }
    }

    /**
     * Only fixes from the GPS provider are kept, each tagged with its sequence number. An upload
     * fires when exactly maxReportCount records are unsent: with 20 and 40 already sent, it fires
     * on the 60th record.
     */
    public synchronized void addGpsInfo(Location location, SensorInfoProvider.SensorData2 data2) {
        if(location == null || !LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            LogUtils.d("NaviInfoManager invalid location");
            return;
        }
        int size = naviGpsInfo.gpsInfos.size();
        // This is a loop rather than one removal because maxStoreCount may now be lower than the
        // current size.
        while (size > 0 && size >= maxStoreCount) {
            naviGpsInfo.gpsInfos.remove(0);
            size--;
        }
        naviGpsInfo.gpsInfos.add(new NaviGpsInfoList.GpsInfo(location, data2, recordCount.longValue()));
        recordCount.set(recordCount.longValue() + 1);
        LogUtils.d("NaviInfoManager addNaviGpsInfo " + recordCount.longValue());
        if (maxReportCount == recordCount.longValue() - uploadedCount.longValue()) {
            LogUtils.d("NaviInfoManager addNaviGpsInfo reach maxReportCount");
            JSONArray array = naviGpsInfo.buildJsonArray(naviGpsInfo.gpsInfos.size(), recordCount, uploadedCount);
            uploadNaviInfo(array);
            uploadedCount.set(recordCount.longValue());
        }
    }

    /**
     * Does nothing once the mobile-data limit is reached. All exceptions are logged and dropped.
     */
    public final void uploadNaviInfo(JSONArray uploadList) {
        try {
            if(isUploadLimitReached()) {
                LogUtils.d("NaviInfoManager reachUploadMax");
                return;
            }
            LogUtils.d("NaviInfoManager uploadNaviInfo: " + uploadList.toString());
            Alog.writeEncoded("Navi", uploadList.toString());

            JSONObject holder = new JSONObject();
            try{
                JSONObject gpsHolder = new JSONObject();
                gpsHolder.put("version", "8");
                gpsHolder.put("os", "android");
                gpsHolder.put("osversion", Build.VERSION.RELEASE);
                gpsHolder.put("auth_key", authKey);
                holder.put("gpsUser", gpsHolder);
                holder.put("gpsPoints", uploadList);
            } catch (JSONException e) {
                LogUtils.d("NaviInfoManager uploadNaviInfo exception: " + e.getMessage());
            }
            // the auth key is kept out of the log
            JSONObject loggedHolder = new JSONObject(holder.toString());
            // loggedHolder is a separate parse of holder's text, so removing the key leaves the
            // request body unchanged.
            JSONObject loggedUser = loggedHolder.optJSONObject("gpsUser");
            if (loggedUser != null) {
                loggedUser.remove("auth_key");
            }
            LogUtils.d("NaviInfoManager holder " + loggedHolder.toString());

            if(!LocationUtils.isWifiConnected(context)) {
                // Bytes are counted before sending, so they count even if the request fails or no
                // requester exists.
                long delta = holder.toString().getBytes().length;
                long total = preferences.getLong("NaviInfoData", 0) + delta;
                preferences.edit().putLong("NaviInfoData", total).apply();
                LogUtils.d("NaviInfoManager upload data " + total);
            }

            preferences.edit().putLong("lastNaviInfoUploadTime", System.currentTimeMillis()).apply();
            if(networkRequester != null) {
                handleResponse(networkRequester.uploadNaviInfo(holder.toString().getBytes(), preferences));
            }
        } catch (Throwable e) {
            LogUtils.d("NaviInfoManager uploadNaviInfo exception: " + e.getMessage());
        }
    }

    public final void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.optBoolean("success");
            // commands is a JSON string inside msg, which is itself a JSON string inside the
            // reply, so three parses are needed.
            if(success){
                String msg = jsonObject.getString("msg");
                String commandString = new JSONObject(msg).getString("commands");
                JSONObject commands = new JSONObject(commandString);

                if(commands.has("enableTrace")) {
                    // true only sets the flag, and start must still be called. false stops the
                    // current trace at once.
                    if(commands.optBoolean("enableTrace")) {
                        LogUtils.d("NaviInfoManager enableTrace true");
                        enableTrace = true;
                    } else {
                        enableTrace = false;
                        stop();
                    }
                }
                if(commands.has("maxReportCount")) {
                    int value = commands.optInt("maxReportCount");
                    // Values above 60 are ignored. Stored values take effect at the next
                    // loadConfig.
                    if(value <= 60) {
                        preferences.edit().putInt("maxReportCount", value).apply();
                    }
                }

                if(commands.has("maxStoreCount")) {
                    int value = commands.optInt("maxStoreCount");
                    // Values above 80 are ignored. Like maxReportCount, this applies from the next
                    // loadConfig.
                    if(value <= 80) {
                        preferences.edit().putInt("maxStoreCount", value).apply();
                    }
                }
            }
            else{
                String errorMsg = jsonObject.optString("msg");
                LogUtils.d("NaviInfoManager onResponseGot fail " + success + errorMsg);
            }
        } catch (JSONException e) {
            LogUtils.d("NaviInfoManager onResponseGot exception " + e.getMessage());
        }
    }
}
