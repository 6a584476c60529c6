package com.share.library;

import java.io.Serializable;

/**
 * A share channel by its platform name ("Wechat", "WechatMoments", "SinaWeibo", "QQ") and the
 * label shown for it.
 */
public class SharePlatform implements Serializable {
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
