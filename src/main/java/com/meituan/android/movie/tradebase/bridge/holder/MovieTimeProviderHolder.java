package com.meituan.android.movie.tradebase.bridge.holder;

import android.content.Context;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieTimeProvider;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class MovieTimeProviderHolder {

    /**
     * Volatile so that the double-checked lock in getProvider shows other threads a fully built
     * provider.
     */
    public static volatile MovieTimeProvider provider = null;

    public static final MovieTimeProvider defaultProvider = new MovieTimeProvider() {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        @Override
        public TimeZone timeZone() {
            // A fixed UTC+8 zone, whatever zone the device is set to.
            return TimeZone.getTimeZone("GMT+8:00");
        }

        @Override
        public Calendar today() {
            // Returns midnight of the current day in that zone. For example, a call at 15:42
            // returns 00:00:00.000 of the same date.
            final Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTimeZone(timeZone());
            calendar.setTimeInMillis(currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        }

        @Override
        public void init(Context context) {
        }
    };

    public static MovieTimeProvider getProvider() {
        if (provider == null) {
            synchronized (MovieTimeProviderHolder.class) {
                if (provider == null) {
                    try {
                        provider = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieTimeProvider.class);
                        if (provider == null) {
                            provider = defaultProvider;
                        }
                    } catch (Exception exception) {
                        provider = defaultProvider;
                    }
                }
            }
        }
        return provider;
    }
}
