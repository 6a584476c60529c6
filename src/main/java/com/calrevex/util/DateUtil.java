/*
 * Formats and compares dates for the older screens, mostly by forwarding to DateUtils, and builds
 * the remaining-time texts of activities. getDateDesc is the shared path: daysBetween parses both
 * day texts and subtracts them in days, and the count picks 已结束, 今天结束 or N天后结束. formatEndDate,
 * getEndDateDesc and setCountdown all go through it.
 */
package com.calrevex.util;

import android.widget.TextView;

import com.calrevex.model.CommendAct;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the older screens: Chinese weekday and date forms, day comparison and the
 * "ends in" texts of activities.
 */
public final class DateUtil {
    /** A fixed reference time of the older screens (2010-01-01 00:00 China time). */
    public static final long CALREVEX_TIME = 1262275200000L;

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Milliseconds in a day, 86,400,000, used by the day counts below.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    /** The current time. */
    public static Date getNow() {
        return new Date();
    }

    public static long timeMillis() {
        return System.currentTimeMillis();
    }

    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }

    public static Date parseDate(String text, String pattern) {
        return DateUtils.parse(text, pattern);
    }

    /** yyyy-MM-dd HH:mm. */
    public static String formatTimestamp(Date date) {
        return DateUtils.d(date);
    }

    /** "2016-07-05" as "2016年07月05日". */
    public static String formatChinaStyle(String date) {
        return DateUtils.c(date);
    }

    public static String formatDate(Date date) {
        return format(date, "MM月dd日");
    }

    /** 一 ... 日. */
    public static String getCnSimpleWeek(Date date) {
        return DateUtils.h(date);
    }

    /** 周一 ... 周日. */
    public static String getCnWeek(Date date) {
        return DateUtils.g(date);
    }

    /** 星期一 ... 星期日. */
    public static String getWeekName(Date date) {
        // A null date gives an empty text rather than 星期 alone.
        return date == null ? "" : "星期" + DateUtils.h(date);
    }

    public static boolean isSameDay(Date a, Date b) {
        // A null on either side counts as not the same day.
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Year plus day-of-year identifies the local calendar day, so times of day are ignored.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Milliseconds of "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"), 0 when it does not parse. */
    public static long parseTimestamp(String text) {
        Date d = DateUtils.parseDate(text);
        // Null, blank and unparseable text all give 0.
        return d == null ? 0 : d.getTime();
    }

    /** Time left until the timestamp as {days, hours, minutes}; all "0" once it has passed. */
    public static String[] TimeLeftFromNowOn(long timestamp) {
        // A past timestamp is clamped to 0, so no part comes out negative. Example: 90,061,000 ms
        // is 1 day, the remaining 3,661,000 ms is 1 hour, and the remaining 61,000 ms is 1 minute,
        // giving {1, 1, 1}. Leftover seconds are dropped.
        long left = Math.max(0, timestamp - System.currentTimeMillis());
        long days = left / DAY;
        long hours = (left % DAY) / (60L * 60 * 1000);
        long minutes = (left % (60L * 60 * 1000)) / (60L * 1000);
        return new String[]{String.valueOf(days), String.valueOf(hours), String.valueOf(minutes)};
    }

    private static long daysBetween(String today, String end) {
        // Only the yyyy-MM-dd prefix is read, because DateFormat.parse(String) ignores trailing
        // text, so a time after the date is allowed.
        Date t = DateUtils.parse(today, "yyyy-MM-dd");
        Date e = DateUtils.parse(end, "yyyy-MM-dd");
        if (t == null || e == null) {
            // Long.MIN_VALUE marks an unparseable side, and getDateDesc turns it into an empty
            // text.
            return Long.MIN_VALUE;
        }
        // Integer division of the millisecond gap by DAY: an end three days after today gives 3.
        return (e.getTime() - t.getTime()) / DAY;
    }

    /** "今天结束", "N天后结束" or "已结束" for an end date seen from today (both yyyy-MM-dd...). */
    public static String getDateDesc(String today, String endDate) {
        long days = daysBetween(today, endDate);
        if (days == Long.MIN_VALUE) {
            return "";
        }
        // Any negative count means the end day has already passed.
        if (days < 0) {
            return "已结束";
        }
        return days == 0 ? "今天结束" : days + "天后结束";
    }

    public static String formatEndDate(String today, String endDate) {
        return getDateDesc(today, endDate);
    }

    public static String getEndDateDesc(String today, String endDate) {
        return getDateDesc(today, endDate);
    }

    /** "MM月dd日 HH:mm开始" of a start date and time. */
    public static String formatStartTime(String date, String time) {
        Date d = DateUtils.parse(date, "yyyy-MM-dd");
        String day = d == null ? (date == null ? "" : date) : format(d, "MM月dd日");
        // An unparseable date is shown as given, and a missing time adds nothing, giving MM月dd日开始
        // or MM月dd日 19:30开始.
        return day + (time == null || time.length() == 0 ? "" : " " + time) + "开始";
    }

    /** "MM月dd日 HH:mm结束" of an end date and time. */
    public static String formatEndTime(String date, String time) {
        Date d = DateUtils.parse(date, "yyyy-MM-dd");
        String day = d == null ? (date == null ? "" : date) : format(d, "MM月dd日");
        return day + (time == null || time.length() == 0 ? "" : " " + time) + "结束";
    }

    /** Shows the activity's start and the time left until it ends. */
    public static void setCountdown(CommendAct act, TextView startView, TextView leftView) {
        if (act == null) {
            return;
        }
        // Either view may be null, and only the views given are filled.
        if (startView != null) {
            startView.setText(formatStartTime(act.startdate, act.starttime));
        }
        if (leftView != null) {
            // Today comes from the device clock, in the same yyyy-MM-dd shape that daysBetween
            // parses.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            leftView.setText(getDateDesc(today, act.enddate));
        }
    }
}
