package com.meituan.android.movie.tradebase.bridge;

import androidx.annotation.Keep;

import com.drarevel.android.serviceloader.IProvider;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Clock and zone come from the host provider. They need not match System.currentTimeMillis() or
 * TimeZone.getDefault().
 */
@Keep
public interface MovieTimeProvider extends IProvider {
    Calendar today();

    long currentTimeMillis();

    TimeZone timeZone();
}
