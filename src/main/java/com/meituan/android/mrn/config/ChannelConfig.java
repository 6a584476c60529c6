/*
 * Gives typed reads of the Horn config through the shared hornConfig channel. Each call looks the
 * key up in MRNHornConfig's current JSON object, so a later config update shows on the next call.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.config.horn.MRNHornConfig;

/**
 * Config channels of MRN; hornConfig reads typed values of the MRN Horn config.
 */
public class ChannelConfig {
    public static final HornChannel hornConfig = new HornChannel();

    public static class HornChannel {

        /**
         * The value of the key as the given type, or null when absent or of another type.
         */
        @SuppressWarnings("unchecked")
        public <T> T get(String key, Class<T> type) {
            Object value = MRNHornConfig.getInstance().config.opt(key);
            if (value == null) {
                return null;
            }
            // A Boolean asked for but stored as a string is parsed: "true" (any case) gives TRUE
            // and any other text gives FALSE. Other type mismatches fall to null below.
            if (type == Boolean.class && value instanceof String) {
                return (T) Boolean.valueOf((String) value);
            }
            return type.isInstance(value) ? (T) value : null;
        }
    }
}
