package com.dianping.titans.offline.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for a JSON document whose "config" array becomes the list of offline configs.
 */
public final class OfflineConfigEntity {
    @SerializedName("config")
    @Expose
    public List<OfflineConfig> configList;

    public List<OfflineConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<OfflineConfig> configList) {
        this.configList = configList;
    }
}
