/*
 * Reads the player business config from Horn's local cache and parses it with one shared Gson on
 * every call. Nothing is kept between calls, so each call reflects the current cache. An empty
 * cache, malformed JSON or any exception during the read all give null, so callers must handle
 * null.
 */
package com.sankuai.meituan.mtlive.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.sankuai.meituan.mtlive.core.bean.PlayerBizConfig;

/** The live/VOD SDK's remote settings: the player business config (Horn "mtlive_player_biz_config"). */
public final class MTLiveConfigManager {

    public static final String HORN_PLAYER_BIZ = "mtlive_player_biz_config";
    private static final MTLiveConfigManager INSTANCE = new MTLiveConfigManager();
    private final Gson gson = new Gson();

    private MTLiveConfigManager() {
    }

    public static MTLiveConfigManager getInstance() {
        return INSTANCE;
    }

    /** The config Horn holds; null while it holds none (or an unreadable one). */
    public PlayerBizConfig getPlayerBizConfig() {
        try {
            String json = Horn.accessCache(HORN_PLAYER_BIZ);
            return TextUtils.isEmpty(json) ? null : gson.fromJson(json, PlayerBizConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
