package com.calrevex.net.my;

import java.util.concurrent.TimeUnit;

/**
 * Expiry equals value() counted in timeUnit(); ApiServiceFactory passes both to the cache builder.
 */
public interface CacheDuration {

        //获取缓存过期的时间单位
        TimeUnit timeUnit();
        //获取缓存的多少个期时间单位过期
        long value();

}
