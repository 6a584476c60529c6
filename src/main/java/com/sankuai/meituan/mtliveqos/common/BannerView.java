/*
 * Each player maps to a short lowercase code. QosReporter sends getName() as the playerType value,
 * and UNKNOW maps to "unknown".
 */
package com.sankuai.meituan.mtliveqos.common;

/** The player a live/VOD report comes from. (The SDK names this enum so.) */
public enum BannerView {
    MT_VOD_PLAYER("mt_vod"),
    TX_VOD_PLAYER("tx_vod"),
    ANDROID_VOD_PLAYER("android_vod"),
    KS_VOD_PLAYER("ks_vod"),
    UNKNOW("unknown");

    private final String name;

    BannerView(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
