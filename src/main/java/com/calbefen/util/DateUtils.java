/*
 * Turns Dates into display strings with java.text.SimpleDateFormat and reads dates back, using the
 * device's time zone throughout. A null Date always formats as an empty string, and parseDate
 * gives null for unreadable text instead of throwing.
 */
package com.calbefen.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing of the show module. Each call builds its own formatter, so the
 * methods are safe from any thread.
 */
public final class DateUtils {
    /**
     * The longest pattern comes first: parse(String) accepts a leading match and ignores the rest,
     * so trying yyyy-MM-dd first would read "2020-05-01 10:30" and silently drop the time.
     */
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private DateUtils() {
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // This uses the device's default locale; a malformed pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Formats with Chinese locale names (months, weekdays).
     */
    public static String formatDateLocalized(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd.
     */
    public static String formatDay(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd with a non-lenient formatter (always four-digit year, two-digit month and day).
     */
    public static String formatDayStrict(Date date) {
        if (date == null) {
            return "";
        }
        // Locale.US keeps the digits and format independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        return format.format(date);
    }

    /**
     * yyyy-MM-dd HH:mm.
     */
    public static String formatDateTime(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyyMMddHHmmss, for file names.
     */
    public static String formatDateTimeCompact(Date date) {
        return formatDateWithPattern(date, "yyyyMMddHHmmss");
    }

    /**
     * A millisecond timestamp given as text, shown as "MM月dd日 HH:mm". Text that is not a number
     * is returned as it is.
     */
    public static String formatTimestampString(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        try {
            // The text is trimmed first, so surrounding spaces still parse; only a plain integer
            // of milliseconds is accepted.
            return formatDateLocalized(new Date(Long.parseLong(timestamp.trim())), "MM月dd日 HH:mm");
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    /**
     * Splits a duration in seconds into two-digit days, hours, minutes and seconds.
     */
    public static String[] splitDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 90061 seconds is 1 day; the 3661 seconds left give 1 hour, and the
        // remaining 61 give 1 minute and 1 second, so the result is {"01", "01", "01", "01"}.
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return new String[]{twoDigits(days), twoDigits(hours), twoDigits(minutes), twoDigits(secs)};
    }

    private static String twoDigits(long value) {
        // Only values below 10 are padded; 100 days or more give three or more digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null when none fits.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : PARSE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
