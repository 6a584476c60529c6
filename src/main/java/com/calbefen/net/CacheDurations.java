package com.calbefen.net;

import java.util.concurrent.TimeUnit;

public class CacheDurations {

    /**
     * The only duration reachable from outside this class. It is one TimeUnit.DAYS unit, so
     * TimeUnit.DAYS.toSeconds(1) gives 86,400 seconds.
     */
    public static final CacheDuration ONE_DAY;

    // Only the one-day duration is kept; the other durations are built and dropped.
    static {
        new CacheDuration() {
            @Override
            public long value() {
                return 1;
            }

            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.SECONDS;
            }
        };

        new CacheDuration() {
            @Override
            public long value() {
                return 1;
            }

            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.MINUTES;
            }
        };

        new CacheDuration() {
            @Override
            public long value() {
                return 1;
            }

            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.HOURS;
            }
        };

        // The value is 1, so the length depends entirely on the unit. Changing the unit changes
        // every cache that uses ONE_DAY.
        ONE_DAY = new CacheDuration() {
            @Override
            public long value() {
                return 1;
            }

            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.DAYS;
            }
        };

        new CacheDuration() {
            @Override
            public long value() {
                return 7;
            }

            @Override
            public TimeUnit timeUnit() {
                return TimeUnit.DAYS;
            }
        };
    }
}
