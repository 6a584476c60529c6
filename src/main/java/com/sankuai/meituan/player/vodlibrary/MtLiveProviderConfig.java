/*
 * Holds the provider name chosen by the AB experiment, plus the numeric group types that
 * VodEngineRegistry compares against its biz and AB group tables. providerName starts as
 * "mtlive_provider_mt" and is replaced only by a non-empty AB value.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.sankuai.meituan.abtestv2.ABTestManager;
import com.sankuai.meituan.mtlive.core.MTLivePlayerType;

public class MtLiveProviderConfig {

    public static String providerName = "mtlive_provider_mt";

    public static int mtGroupType=3;
    public static int tencentGroupType=2;
    public static int systemGroupType=1;

    public static void loadProviderConfig(Context context){
        // A null context or an empty experiment value leaves the current providerName untouched.
        if(context != null ){
            String res = ABTestManager.getInstance(context).getValue("ab_group_mtlive_provider_config");
            if(!TextUtils.isEmpty(res)){
                providerName = res;
            }
        }
    }

    public static String getProviderName() {
        return providerName;
    }

    // ab实验名及命中的实验组
    @NonNull
    public static Pair<String, String> getAbTestArgs() {
        return new Pair<>("ab_group_mtlive_provider_config", providerName);
    }

    public static boolean isVodEnabled() {
        return true;
    }

    /**
     * Maps the three known provider names to player types; any other name, such as a different AB
     * value, returns the caller's defaultType.
     */
    public static int resolveProviderType(int defaultType) {
        if ("mtlive_provider_mt".equals(providerName)) {
            // mt VodPlayer类型为oneplayer
            return MTLivePlayerType.TYPE_ONE_PLAYER;

        }
        if ("mtlive_provider_tx".equals(providerName)) {
            // mt VodPlayer类型为tx
            return MTLivePlayerType.TYPE_TX;

        }
        if ("mtlive_provider_ks".equals(providerName)) {
            // ks VodPlayer类型为streamLake
            return MTLivePlayerType.TYPE_STREAM_LAKE;
        }
        return defaultType;
    }
}
