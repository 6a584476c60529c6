/*
 * Formats dates for the older screens with the parsing and label helpers of DateUtils and
 * DateEqualUtil; every method is static and keeps no state.
 */
package com.calrevex.util;

import java.util.Date;

/**
 * Date texts of the older cinema and order screens.
 */
public final class TimeHelper {
    /**
     * Durations in milliseconds, matching the difference of two Date.getTime values.
     */
    private static final long MINUTE = 60L * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeHelper() {
    }

    /** Time left until a "yyyy-MM-dd HH:mm:ss" moment as "N天N小时N分"; "" once it has passed. */
    public static String CountTimeLeft(String time) {
        Date d = DateUtils.parseDate(time);
        if (d == null) {
            return "";
        }
        // Example: 90,061,000 ms left is 1 day, 1 hour, 1 minute and 1 second, giving "1天1小时1分";
        // seconds are dropped.
        long left = d.getTime() - System.currentTimeMillis();
        if (left <= 0) {
            return "";
        }
        long days = left / DAY;
        long hours = (left % DAY) / HOUR;
        long minutes = (left % HOUR) / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours are shown whenever days are, even at 0, so "2天0小时5分" keeps its shape; with under
        // an hour left only minutes appear, e.g. "0分".
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分");
        return sb.toString();
    }

    /** yyyy-MM-dd dates as "MM月dd日". */
    public static String[] convertFormat(String[] dates) {
        if (dates == null) {
            return new String[0];
        }
        String[] out = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            out[i] = DateUtils.toDisplayDate(dates[i]);
        }
        return out;
    }

    /** yyyy-MM-dd dates as "今天 MM月dd日", "明天 MM月dd日" ... or "MM月dd日 周X". */
    public static String[] convertFormatMix(String[] dates) {
        if (dates == null) {
            return new String[0];
        }
        String[] out = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            Date d = DateUtils.parse(dates[i], DateUtils.DATE_PATTERN);
            if (d == null) {
                // A date that does not parse is passed through unchanged rather than dropped,
                // keeping the output aligned with the input.
                out[i] = dates[i];
                continue;
            }
            String label = DateEqualUtil.getDayLabel(d);
            String day = DateUtils.format(d, "MM月dd日");
            // Weekday labels starting with "周" follow the date; any other label, such as "今天",
            // goes before it.
            out[i] = label.startsWith("周") ? day + " " + label : label + " " + day;
        }
        return out;
    }
}
