package com.sankuai.meituan.mapsdk.search.geocode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述: 经纬度坐标转地址结果
 */
public final class ReGeocodeResult {
    /**
     * 数据来源
     */
    public String source;
    /**
     * 逆地址对象结果
     */
    @SerializedName("regeocode")
    public List<ReGeocode> reGeocodes;

    /**
     * Filled from the JSON key "regeocode". It stays null until it is set or deserialized.
     */
    public List<ReGeocode> getReGeocodes() {
        return reGeocodes;
    }

    public String getSource() {
        return source;
    }

    public void setReGeocodes(List<ReGeocode> reGeocodes) {
        this.reGeocodes = reGeocodes;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
