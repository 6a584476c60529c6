package com.drarevel.android.service.net;

import java.util.concurrent.TimeUnit;

import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * 缓存时间字符标记，单位是秒
 */
public class CacheTimes {
    /**
     * The values are strings of seconds so they can be passed directly as the expiry argument of
     * INetService.create. SIX_HOURS is "21600", HALF_HOUR "1800", TEN_MINUTES "600", FIVE_MINUTES
     * "300" and FIFTEEN_MINUTES "900".
     */
    public static final String SIX_HOURS = String.valueOf(SECONDS.convert(6, TimeUnit.HOURS));
    public static final String HALF_HOUR = String.valueOf(SECONDS.convert(30, TimeUnit.MINUTES));
    public static final String TEN_MINUTES = String.valueOf(SECONDS.convert(10, TimeUnit.MINUTES));
    public static final String FIVE_MINUTES = String.valueOf(SECONDS.convert(5, TimeUnit.MINUTES));
    public static final String FIFTEEN_MINUTES = String.valueOf(SECONDS.convert(15, TimeUnit.MINUTES));

    /**
     * "0" is a valid number, so CacheManager.parseSeconds keeps it rather than falling back to
     * 300.
     */
    public static final String ZERO = String.valueOf(0);


}
