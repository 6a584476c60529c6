package com.sankuai.meituan.mapsdk.mapcore.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.mapsdk.mapcore.MapConfigProvider;

import java.util.List;

/**
 * 封装地图 渲染的配置
 */
public final class MTMapRenderConfig {
    /**
     * A business entry whose key matches mapKey decides, even when it disables the feature.
     * Otherwise all_config decides, and with no config at all the feature is off.
     */
    public static boolean isEnableSeparateMapFree(@Nullable final String mapKey) {
        final MTMapRenderConfig config = MapConfigProvider.getRenderConfig();
        if (config != null) {
            final List<MTMapRenderConfig.Bussiness> businessConfigs = config.getBusinessConfigs();
            // A null or empty mapKey skips the business lookup and falls through to all_config.
            // With duplicate keys, only the first entry counts.
            if (null != businessConfigs && !businessConfigs.isEmpty() && !TextUtils.isEmpty(mapKey)) {
                for (MTMapRenderConfig.Bussiness businessConfig : businessConfigs) {
                    if (TextUtils.equals(mapKey, businessConfig.getKey())) {
                        return businessConfig.isEnableSeparateMapFree();
                    }
                }
            }
            if (config.getAllConfig() != null) {
                return config.getAllConfig().isEnableSeparateMapFree();
            }
        }
        return false;
    }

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

    public static class CommonConfig {

        @SerializedName("enable_separate_mapfree")
        public int mIsEnableSeparateMapFree = 0;

        public boolean isEnableSeparateMapFree() {
            // Any non-zero value enables it, so 1 and 2 both count as on. An absent field stays 0,
            // which means off.
            return mIsEnableSeparateMapFree != 0;
        }
    }

    public final static class AllConfig extends MTMapRenderConfig.CommonConfig {

    }

    public final static class Bussiness extends MTMapRenderConfig.CommonConfig {
        @SerializedName("mapsdk_product_key")
        public String mKey;

        public String getKey() {
            return mKey;
        }
    }
}
