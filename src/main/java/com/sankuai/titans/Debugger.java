package com.sankuai.titans;

import android.util.Log;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.p;
import com.sankuai.meituan.retrofit2.http.x;
import com.sankuai.meituan.retrofit2.m0;

import org.json.JSONObject;

public final class Debugger {
    public boolean enabled = false;
    public long lastCheckTime = 0L;
    public static class SingletonHolder {
        public static final Debugger INSTANCE = new Debugger();
    }

    public static Debugger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Once the last check time is four or more hours old, enabled is cleared and stays false; this
     * check never refreshes lastCheckTime.
     */
    public boolean isActive() {
        long now = System.currentTimeMillis();
        // 超过4小时后关闭调试
        if (now - lastCheckTime >= 4 * 60 * 60 * 1000L) {
            enabled = false;
        }
        return enabled;
    }

    public Debugger() {
    }

    /**
     * Returns null when debugging is inactive or when the request fails for any reason, so callers
     * must handle null.
     */
    public Response sendLog(int level, String event, JSONObject payload) {
        if (!isActive()) {
            return null;
        }
        AppInfo env = AppInfo.getInstance();
        String appId = env.getAppId();
        String deviceId = env.getDeviceId();
        String appVersion = env.getAppVersion();
        try {
            m0 retrofit = RetrofitProvider.getRetrofit(appId.endsWith("0") ? "https://gateway.example/gateway/" : "https://api.example/api/");
            JSONObject json = new JSONObject();
            json.put("deviceId", deviceId);
            json.put("level", level);
            json.put("event", event);
            json.put("appId", appId);
            json.put("appVersion", appVersion);
            json.put("payload", payload);

            // This is a synchronous call that blocks the calling thread until the log post
            // completes.
            return retrofit.a(HttpAPI.class).postLog("debug/log", json).execute();
        } catch (Throwable e) {
            Log.e("Network Error", e.getMessage());
        }
        return null;
    }

    public interface HttpAPI {
        @p
        Call<Object> postLog(@x String path, @com.sankuai.meituan.retrofit2.http.b_2 JSONObject params);
    }
}
