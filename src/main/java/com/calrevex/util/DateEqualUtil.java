/*
 * Turns dates and date texts into relative Chinese labels. dayOffset counts whole calendar days
 * from today to a date. getDayLabel, formatDate and getTimeDesc choose their text from that count.
 * Parsing and formatting go through DateUtils.
 */
package com.calrevex.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Relative day texts: today, tomorrow, the day after, and how long ago something happened.
 */
public final class DateEqualUtil {

    private DateEqualUtil() {
    }

    public static boolean isSameDate(Date a, Date b) {
        return DateUtil.isSameDay(a, b);
    }

    /**
     * Gives the days from today to the date's day, negative for past days. Both sides are cut to
     * local midnight, so the time of day does not matter: tomorrow at 23:00 gives 1.
     */
    private static int dayOffset(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Math.round, not truncation, keeps a 23- or 25-hour day across a daylight-saving change
        // counted as one day.
        return (int) Math.round((c.getTimeInMillis() - today.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /** 今天, 明天, 后天, or the weekday as 周X. */
    public static String getDayLabel(Date date) {
        if (date == null) {
            return "";
        }
        switch (dayOffset(date)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtils.g(date);
        }
    }

    /** A date text as MM月dd日, with 今天/明天/后天 in front for those days. */
    public static String formatDate(String text) {
        return formatDate(text, true);
    }

    /** withLabel adds 今天/明天/后天 for those days. */
    public static String formatDate(String text, boolean withLabel) {
        Date d = DateUtils.parseDate(text);
        // Unparseable text comes back unchanged, so the caller still shows something.
        if (d == null) {
            return text == null ? "" : text;
        }
        String day = DateUtils.format(d, "MM月dd日");
        if (!withLabel) {
            return day;
        }
        int offset = dayOffset(d);
        // Only today and the next two days get a label, as in "明天 MM月dd日". Past days get just
        // MM月dd日.
        return offset >= 0 && offset <= 2 ? getDayLabel(d) + " " + day : day;
    }

    /** 刚刚, N分钟前, N小时前, 昨天 HH:mm, or MM-dd HH:mm (yyyy-MM-dd of another year). */
    public static String getTimeDesc(String text) {
        Date d = DateUtils.parseDate(text);
        if (d == null) {
            return text == null ? "" : text;
        }
        // A time in the future makes diff negative, so it falls into 刚刚.
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff < 60L * 1000) {
            return "刚刚";
        }
        if (diff < 60L * 60 * 1000) {
            // Minutes are truncated: 90 seconds gives 1分钟前.
            return diff / (60L * 1000) + "分钟前";
        }
        int offset = dayOffset(d);
        if (offset == 0) {
            // Reached only when at least an hour has passed on the same day: 3 h 20 min gives
            // 3小时前.
            return diff / (60L * 60 * 1000) + "小时前";
        }
        if (offset == -1) {
            return "昨天 " + DateUtils.format(d, "HH:mm");
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? DateUtils.format(d, "MM-dd HH:mm") : DateUtils.format(d, "yyyy-MM-dd");
    }
}
