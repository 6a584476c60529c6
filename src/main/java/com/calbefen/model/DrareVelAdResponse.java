package com.calbefen.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class DrareVelAdResponse implements Serializable {

    @Keep
    public class AdvertVO implements Serializable {
        public long positionId;
        public String positionName;
        public int type;
        public List<DrareVelAdModel> config;

        public List<DrareVelAdModel> getConfig() {
            return config;
        }

        public void setConfig(List<DrareVelAdModel> config) {
            this.config = config;
        }
    }

    /**
     * These pin the JSON keys, so renaming the fields keeps reading "success" and "data".
     */
    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public List<AdvertVO> data;

    /**
     * This is null when the response has no "data" key.
     */
    public List<AdvertVO> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<AdvertVO> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
