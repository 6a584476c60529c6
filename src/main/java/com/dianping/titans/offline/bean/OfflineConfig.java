package com.dianping.titans.offline.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The offline-package settings of one scope: how often its bundle may be updated (interval,
 * ms), how long a fetched bundle is used (expireTime, ms), and when it was last updated.
 */
public class OfflineConfig {

    @SerializedName("scope")
    @Expose
    public String scope;
    /** Whether offline use is switched on for the scope. */
    @SerializedName("switcher")
    @Expose
    public boolean switcher;
    @SerializedName("interval")
    @Expose
    public long interval;
    @SerializedName("expireTime")
    @Expose
    public long expireTime;
    @SerializedName("lastUpdate")
    @Expose
    public long lastUpdate;

    public boolean isSwitcher() {
        return switcher;
    }

    public long getInterval() {
        return interval;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
