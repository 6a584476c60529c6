package com.sankuai.meituan.mapsdk.mapcore.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>海外地图配置文件</p>
 */
public final class OverseasHornConfig {
    /**
     * 0:表示依赖外部配置
     */
    public static final int OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_ENABLE = 1;

    /**
     * Any other value, including the default 0, defers to the external switch.
     */
    public static final int OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_DISABLE = 2;


    @SerializedName("bussiness_config")
    public List<Bussiness> mBusinessConfigs = null;

    @SerializedName("all_config")
    public AllConfig mAllConfig = null;


    public AllConfig getAllConfig() {
        return mAllConfig;
    }

    public List<Bussiness> getBusinessConfigs() {
        return mBusinessConfigs;
    }

    /**
     * 获取mapbox海外总开关
     */
    public boolean isMapboxOverseasMapEnabled(@Nullable final String mapKey) {
        // First business entry matching mapKey wins, then all_config. With neither, mapbox stays
        // enabled.
        final List<OverseasHornConfig.Bussiness> businessConfigs = getBusinessConfigs();
        if (null != businessConfigs && !businessConfigs.isEmpty() && !TextUtils.isEmpty(mapKey)) {
            for (OverseasHornConfig.Bussiness businessConfig : businessConfigs) {
                if (TextUtils.equals(mapKey, businessConfig.getKey())) {
                    return businessConfig.isMapboxOverseasMapEnabled();
                }
            }
        }
        if (getAllConfig() != null) {
            return getAllConfig().isMapboxOverseasMapEnabled();
        }
        return true;
    }

    /**
     * 获取海外总开关
     *
     * @param outKey 外部开关
     */
    public boolean isOverseasMapEnabled(String mapKey, boolean outKey) {
        // A matching business entry ends the lookup even when its switcher is 0. In that case
        // outKey is returned and all_config is not consulted.
        final List<OverseasHornConfig.Bussiness> businessConfigs = getBusinessConfigs();
        if (null != businessConfigs && !businessConfigs.isEmpty() && !TextUtils.isEmpty(mapKey)) {
            for (OverseasHornConfig.Bussiness businessConfig : businessConfigs) {
                if (TextUtils.equals(mapKey, businessConfig.getKey())) {
                    return isOverseasMapEnabled(businessConfig.getOverseasMapInnerSwitcherType(), outKey);
                }
            }
        }
        if (getAllConfig() != null) {
            return isOverseasMapEnabled(getAllConfig().getOverseasMapInnerSwitcherType(), outKey);
        }
        // With no business match and no all_config, the external switch decides alone.
        return outKey;
    }

    /**
     * Only 1 and 2 override the external switch. Unknown values pass it through unchanged.
     */
    private boolean isOverseasMapEnabled(int switcherType, boolean outSwitch) {
        if (switcherType == OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_ENABLE) {
            return true;
        } else if (switcherType == OVERSEAS_MAP_INNER_SWITCHER_TYPE_FORCE_DISABLE) {
            return false;
        }
        return outSwitch;
    }

    public static class CommonConfig {

        /**
         * 海外总开关。0或者其他值依赖外部配置
         * 1:强制开启 2:强制关闭
         */
        @SerializedName("overseas_map_inner_switcher")
        public int mOverseasMapInnerSwitcher;

        /**
         * Starts true, so an entry that omits this field keeps mapbox enabled.
         */
        @SerializedName("use_mapbox_overseas_map")
        public boolean mUseMapboxOverseasMap = true;

        public int getOverseasMapInnerSwitcherType() {
            return mOverseasMapInnerSwitcher;
        }

        public boolean isMapboxOverseasMapEnabled() {
            return mUseMapboxOverseasMap;
        }
    }


    public final static class AllConfig extends OverseasHornConfig.CommonConfig {

    }

    public final static class Bussiness extends OverseasHornConfig.CommonConfig {
        @SerializedName("mapsdk_product_key")
        public String mKey;

        public String getKey() {
            return mKey;
        }
    }
}
