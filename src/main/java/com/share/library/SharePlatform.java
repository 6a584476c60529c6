/*
 * Names a share channel by the platform name that the share SDK and ShareUtil look up, plus a
 * display label. The aliases hold the same strings as the constants they point to, so, for
 * example, WX equals WEIXIN.
 */
package com.share.library;

import java.io.Serializable;

/**
 * A share channel by its platform name ("Wechat", "WechatMoments", "SinaWeibo", "QQ") and the
 * label shown for it.
 */
public class SharePlatform implements Serializable {
    public static final String WEIBO = "SinaWeibo";
    public static final String QQ = "QQ";
    public static final String WEIXIN = "Wechat";
    public static final String WX = WEIXIN;
    public static final String WEIXIN_TIMELINE = "WechatMoments";
    public static final String WX_TIMELINE = WEIXIN_TIMELINE;
    public static final String WEIXIN_FRIENDS = WEIXIN_TIMELINE;

    /**
     * Public and mutable; the getters return these fields unchanged.
     */
    public String name;
    public String showName;

    public SharePlatform(String name, String showName) {
        this.name = name;
        this.showName = showName;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }
}
