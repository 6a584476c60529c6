package com.sankuai.meituan.mapsdk.mapcore.config;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.mapsdk.mapcore.MapConfigProvider;

/**
 * 封装地图sdk 的稳定性配置，目前用于防治anr
 */
public class MTMapFix {

    @SerializedName("anrFix")
    public boolean anrFix;

    /**
     * With no config loaded the ANR fix stays on; only a config with anrFix false turns it off.
     */
    public static boolean isAnrFixOn() {
        MTMapFix fix = MapConfigProvider.getMapFix();
        if (fix == null) {
            return true;
        }

        return fix.anrFix;
    }
}
