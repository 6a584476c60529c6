/*
 * Central date parsing and formatting for the screens; the other date helpers forward here. Every
 * call builds its own SimpleDateFormat in the China locale. parse turns blank or non-matching text
 * into null, and format turns a null date into an empty text. Chains such as reformat and
 * toDisplayDate therefore fall back to the original text instead of failing on bad date text.
 */
package com.calrevex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting of the screens. Patterns are SimpleDateFormat patterns; text that
 * does not parse gives null.
 */
public final class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Same pattern as INPUT_PATTERN; both are full date and time.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String INPUT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String OUTPUT_PATTERN = "MM月dd日 HH:mm";

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DateUtils() {
    }

    public static Date parse(String text, String pattern) {
        // Null or whitespace-only text gives null without trying the pattern.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            // A new formatter is made per call, so no SimpleDateFormat instance is shared between
            // threads. The text is trimmed, and anything after the matched pattern is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date a(String text, String pattern) {
        return parse(text, pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" when the text has no time. */
    public static Date parseDate(String text) {
        Date d = parse(text, DATE_FORMAT);
        // The full pattern is tried first, because yyyy-MM-dd alone would also accept the date
        // part of a full timestamp and drop its time.
        return d != null ? d : parse(text, DATE_PATTERN);
    }

    /** Whether the date falls on a day after today (by the device clock); null is not. */
    public static boolean isAfterToday(Date date) {
        if (date == null) {
            return false;
        }
        // This is the end of today, 23:59:59.999, by the device clock. Only a later time counts,
        // so any moment later today is not after today.
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.set(java.util.Calendar.HOUR_OF_DAY, 23);
        end.set(java.util.Calendar.MINUTE, 59);
        end.set(java.util.Calendar.SECOND, 59);
        end.set(java.util.Calendar.MILLISECOND, 999);
        return date.getTime() > end.getTimeInMillis();
    }

    public static Date parseDefaultDate(String text) {
        return parseDate(text);
    }

    public static String format(Date date, String pattern) {
        // A null date gives an empty text, which the display methods show for a missing date.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String a(Date date, String pattern) {
        return format(date, pattern);
    }

    /** yyyy-MM-dd HH:mm:ss. */
    public static String format(Date date) {
        return format(date, DATE_FORMAT);
    }

    /** yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    /** The yyyy-MM-dd part of a date text (or of a millisecond timestamp). */
    public static String formatDate(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        // Text of ten or more digits is read as epoch milliseconds, so a 13-digit timestamp
        // becomes its yyyy-MM-dd day.
        if (t.matches("\\d{10,}")) {
            return formatDate(new Date(Long.parseLong(t)));
        }
        Date d = parseDate(t);
        // Text that matches neither form is returned trimmed.
        return d == null ? t : formatDate(d);
    }

    /** yyyyMMddHHmmss, e.g. for file names. */
    public static String formatDateTime(Date date) {
        return format(date, "yyyyMMddHHmmss");
    }

    /** yyyy-MM-dd HH:mm. */
    public static String d(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** "2016-07-05" as "2016年07月05日". */
    public static String c(String date) {
        Date d = parse(date, DATE_PATTERN);
        return d == null ? (date == null ? "" : date) : format(d, "yyyy年MM月dd日");
    }

    /** Weekday as one character: 日, 一 ... 六. */
    public static String h(Date date) {
        // DAY_OF_WEEK starts at 1 for Sunday, so subtracting 1 indexes WEEK, where 日 comes first.
        return date == null ? "" : WEEK[getWeekday(date) - 1];
    }

    /** Weekday as 周日, 周一 ... 周六. */
    public static String g(Date date) {
        return date == null ? "" : "周" + h(date);
    }

    /** Calendar.SUNDAY (1) to Calendar.SATURDAY (7). */
    public static int getWeekday(Date date) {
        Calendar c = Calendar.getInstance();
        // A null date leaves the Calendar at now, giving today's weekday.
        if (date != null) {
            c.setTime(date);
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** "2016-07-05" as "07月05日". */
    public static String toDisplayDate(String date) {
        Date d = parse(date, DATE_PATTERN);
        return d == null ? (date == null ? "" : date) : format(d, "MM月dd日");
    }

    public static String reformat(String text, String inputPattern, String outputPattern) {
        Date d = parse(text, inputPattern);
        // On a parse failure the input comes back unchanged, so the screen still shows the
        // original text.
        return d == null ? (text == null ? "" : text) : format(d, outputPattern);
    }

    /** Now as yyyy-MM-dd HH:mm. */
    public static String getCurrentTimeText() {
        return d(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return format(new Date());
    }
}
