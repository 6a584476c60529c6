package com.meituan.android.cipstorage;

import android.text.TextUtils;

/**
 * Channel is used to identify a cached file
 * the identifier is {@code channel} and {@code group}
 * either system cache or external cache can be used
 */
public final class CacheChannel {

    public String channel;

    public String group;

    /**
     * {@code true} indicates external cache dir
     */
    public boolean external;

    /**
     * 检测是否有效的渠道
     */
    public boolean isValid() {
        // Both channel and group must be non-empty; external does not affect validity.
        return !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(group);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof CacheChannel) {
            CacheChannel that = (CacheChannel) obj;
            // TextUtils.equals treats two nulls as equal, so channels with null fields still
            // compare consistently.
            return this.external == that.external
                    &&TextUtils.equals(this.channel, that.channel)
                    &&TextUtils.equals(this.group, that.group);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal channels give equal codes; because channel and group are both scaled by 31,
        // swapping them gives the same hash.
        int code = (external ? 1 : 0);
        if (channel != null) {
            code += channel.hashCode() * 31;
        }
        if (group != null) {
            code += (group.hashCode() * 31);
        }
        return code;
    }

    @Override
    public String toString() {

        return "channel: " + channel + " group:" + group+ " external:"+external;
    }

    /**
     * Options of files in cache channel
     */
    public static final class ChannelOptions {
        public long ttl;
        public FileSizeProvider sizer;
    }
}
