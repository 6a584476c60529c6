/*
 * Current time in milliseconds from SntpClock, not the device's System clock.
 */
package com.dianping.util;

import com.meituan.android.time.SntpClock;

/** The app's clock (SntpClock). */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return SntpClock.currentTimeMillis();
    }
}
