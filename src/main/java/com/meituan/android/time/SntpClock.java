/*
 * Cannot be instantiated; changing the device clock changes what currentTimeMillis returns.
 */
package com.meituan.android.time;

/**
 * The app's clock. No network time source is configured in this host, so it reads the device
 * time.
 */
public final class SntpClock {

    private SntpClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
