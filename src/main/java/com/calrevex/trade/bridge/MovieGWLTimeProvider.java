package com.calrevex.trade.bridge;

import android.content.Context;

import com.meituan.android.movie.tradebase.bridge.MovieTimeProvider;
import com.meituan.android.time.SntpClock;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class MovieGWLTimeProvider implements MovieTimeProvider {
    @Override
    public TimeZone timeZone() {
        // A fixed UTC+8 offset, used whatever the device time zone is.
        final TimeZone zone = TimeZone.getTimeZone("GMT+8:00");
        return zone;
    }

    @Override
    public long currentTimeMillis() {
        // Reads SntpClock rather than System.currentTimeMillis.
        return SntpClock.currentTimeMillis();
    }

    @Override
    public Calendar today() {
        final Calendar instance = Calendar.getInstance(Locale.CHINA);
        final TimeZone zone = timeZone();
        instance.setTimeZone(zone);
        instance.setTimeInMillis(currentTimeMillis());
        // Truncates to midnight in GMT+8. For example, 02:30 there becomes 00:00 of the same day.
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance;
    }

    @Override
    public void init(Context context) {

    }
}
