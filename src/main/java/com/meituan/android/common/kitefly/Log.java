/*
 * Report entry built through its Builder. The builder collects fields and build copies them into a
 * Log, which fills in defaults for a missing optional map and timestamp. Fields are final, but
 * optional stays a mutable map.
 */
package com.meituan.android.common.kitefly;

import java.util.HashMap;
import java.util.Map;

/**
 * One report entry: a tag (the metric or event name), a numeric value, free-form optional
 * fields, the channel it is sent on, and the raw text it was built from.
 */
public class Log {

    public final String raw;
    public final String tag;
    public final double value;
    public final Map<String, Object> optional;
    public final String reportChannel;
    public final boolean lv4LocalStatus;
    public final long timestamp;

    /**
     * Copies the optional map again, so later changes to the builder or its source map never reach
     * the entry. A null map becomes an empty one.
     */
    Log(Builder b) {
        this.raw = b.raw;
        this.tag = b.tag;
        this.value = b.value;
        this.optional = b.optional != null ? new HashMap<>(b.optional) : new HashMap<String, Object>();
        this.reportChannel = b.reportChannel;
        this.lv4LocalStatus = b.lv4LocalStatus;
        // A timestamp of 0 or below counts as unset and is replaced by the build time. For
        // example, ts(0) or no ts call gives System.currentTimeMillis().
        this.timestamp = b.timestamp > 0 ? b.timestamp : System.currentTimeMillis();
    }

    public String getTag() {
        return tag;
    }

    public String getReportChannel() {
        return reportChannel;
    }

    @Override
    public String toString() {
        return "Log{tag=" + tag + ", value=" + value + ", channel=" + reportChannel + ", optional=" + optional
                + ", raw=" + raw + "}";
    }

    public static class Builder {
        String raw;
        String tag;
        double value;
        Map<String, Object> optional;
        String reportChannel;
        boolean lv4LocalStatus;
        long timestamp;

        public Builder(String raw) {
            this.raw = raw;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder value(double value) {
            this.value = value;
            return this;
        }

        /**
         * Copies the caller's map so its later edits do not leak in. Null clears any map set
         * before.
         */
        public Builder optional(Map<String, ?> optional) {
            this.optional = optional != null ? new HashMap<String, Object>(optional) : null;
            return this;
        }

        public Builder reportChannel(String channel) {
            this.reportChannel = channel;
            return this;
        }

        /** Also records the entry's local (level 4) status with it. */
        public Builder lv4LocalStatus(boolean on) {
            this.lv4LocalStatus = on;
            return this;
        }

        public Builder ts(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Each call makes a new entry from the builder's current fields, so one builder can build
         * several entries; an unset value stays 0.0.
         */
        public Log build() {
            return new Log(this);
        }
    }
}
