package com.share.library;

import androidx.annotation.DrawableRes;

/**
 * ShareConfigs.getConfig decides which implementation the share code reads.
 */
public interface ShareConfig {
    String getPrimaryAppId();

    String getWeixinAppId();

    String getQqAppId();

    /**
     * Fallback thumbnail for web page shares without an image.
     */
    @DrawableRes
    int getIconRes();

    String getSiteUrl();

    String getScopes();

    boolean isSandboxed();

    /**
     * True makes the Weibo share go through the Weibo client only.
     */
    boolean isSsoEnabled();
}
