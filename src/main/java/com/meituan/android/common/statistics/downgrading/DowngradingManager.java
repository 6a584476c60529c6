package com.meituan.android.common.statistics.downgrading;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dianping.com.nvlinker.NvLinker;
import dianping.com.nvlinker.stub.Luban;

public class DowngradingManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    public static volatile DowngradingManager instance;

    public JsonObject object = null;

    /**
     * The downgrade JSON is read once here. Later changes on the Luban side are not seen by this
     * singleton. With no Luban, every query returns its default.
     */
    public DowngradingManager(Context context) {
        Luban luban = NvLinker.getLuban();
        if (luban != null) {
            object = luban.getJsonObject("lx_android_downgrade");
        } else {
            Log.d("DowngradingManager", "================ luban is null");
        }
    }

    public static DowngradingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DowngradingManager.class) {
                if (instance == null) {
                    instance = new DowngradingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isHttpSwitchOn() {
        if (object == null || object.isJsonNull()) {
            return false;
        }

        try {
            // A missing key gives null, and the call throws inside the try, so the result falls
            // back to false.
            return object.get("http_switch").getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isLuzzyMatchMode() {
        if (object == null || object.isJsonNull()) {
            return false;
        }

        try {
            JsonElement exclusively = object.get("match_cid_poiid_exclusively");
            if (exclusively != null) {
                return exclusively.getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns -1 when there is no config, no "wait_pv_timeout" key, or a value that cannot be read
     * as a long.
     */
    public long waitPvTimeout() {
        if (object == null || object.isJsonNull()) {
            return -1;
        }

        try {
            if (object.get("wait_pv_timeout") != null) {
                return object.get("wait_pv_timeout").getAsLong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
}
