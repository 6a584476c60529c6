package com.share.library;

import androidx.annotation.NonNull;

public final class ShareConfigs {
    public static final ShareConfig defaultConfig = new ShareConfig() {

        @Override
        public boolean isSandboxed() {
            return false;
        }

        @Override
        public boolean isSsoEnabled() {
            return false;
        }

        @Override
        public String getSiteUrl() {
            return "http://m.share-site.example";
        }

        @Override
        public int getIconRes() {
            return 0;
        }

        @Override
        public String getScopes() {
            return "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        }

        @Override
        public String getPrimaryAppId() {
            return "YOUR_APP_KEY";
        }

        @Override
        public String getWeixinAppId() {
            return "YOUR_WEIXIN_APP_ID";
        }

        @Override
        public String getQqAppId() {
            return "YOUR_QQ_APP_ID";
        }
    };

    /**
     * When non-null, every later getConfig call returns this instead of defaultConfig.
     * ShareByWeixin reads it once, in its constructor.
     */
    public static ShareConfig customConfig;

    @NonNull
    public static ShareConfig getConfig() {
        if (customConfig != null) {
            return customConfig;
        }
        return defaultConfig;
    }
}
