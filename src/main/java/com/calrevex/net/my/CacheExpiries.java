package com.calrevex.net.my;

import java.util.concurrent.TimeUnit;

/**
 * Shared durations for getCachedApi and getCommentCachedApi. Each expiry is value() units of
 * timeUnit().
 */
public class CacheExpiries {
    /**
     * 1 x HOURS: the entry expires one hour after it is cached.
     */
    public static final CacheDuration hourExpiry = new CacheDuration() {
        @Override
        public TimeUnit timeUnit() {
            return TimeUnit.HOURS;
        }

        @Override
        public long value() {
            return 1;
        }
    };

    /**
     * 7 x DAYS = one week, which is 604800 seconds.
     */
    public static final CacheDuration weekExpiry = new CacheDuration() {
        @Override
        public TimeUnit timeUnit() {
            return TimeUnit.DAYS;
        }

        @Override
        public long value() {
            return 7;
        }
    };

    /** 1 x DAYS: the expiry calls use when they name no other. */
    public static final CacheDuration DEFAULT_EXPIRY;

    static {
        new CacheDuration() {
            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.SECONDS;
            }

            @Override
            public long value() {
                return 1;
            }
        };

        new CacheDuration() {
            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.MINUTES;
            }

            @Override
            public long value() {
                return 1;
            }
        };

        DEFAULT_EXPIRY = new CacheDuration() {
            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.DAYS;
            }

            @Override
            public long value() {
                return 1;
            }
        };
    }

}
