/*
 * Parses play and schedule times from text, turns them into the app's Chinese display forms, and
 * works on yyyy-MM-dd day strings. Parsing is strict and returns null rather than throwing on bad
 * text. The display methods fall back to the input text, so callers always get a string to show.
 * Today, tomorrow and weekdays come from the device clock and time zone.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of plays and schedules: parsing, day strings (yyyy-MM-dd) and display forms.
 */
public class DateUtils {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe.
            // Non-lenient, so day 31 of a 30-day month is rejected instead of rolling over.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            // SimpleDateFormat.parse reads from the start and may stop before the end, so text
            // left over after a full match is accepted.
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** A day (yyyy-MM-dd, with a time after it allowed), or null. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        // Longest form first: since parsing may stop early, trying yyyy-MM-dd first would match a
        // full play time and drop its hour and minute.
        Date d = parse(t, "yyyy-MM-dd HH:mm:ss");
        if (d == null) {
            d = parse(t, "yyyy-MM-dd HH:mm");
        }
        return d != null ? d : parse(t, DATE_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return format(new Date(), DATE_PATTERN);
    }

    /** The current time in ms. */
    public static long getServerTime() {
        // Reads the device clock; no server is asked.
        return System.currentTimeMillis();
    }

    /** A date (yyyy-MM-dd...) as "07月05日"; text that is no date comes back as it is. */
    public static String formatDate(String text) {
        Date d = parseDate(text);
        return d == null ? (text == null ? "" : text) : format(d, "MM月dd日");
    }

    /** A date (yyyy-MM-dd...) as its weekday ("周二"), or "". */
    public static String formatWeek(String text) {
        Date d = parseDate(text);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A play time (yyyy-MM-dd HH:mm...) as "07月05日 周二 19:30"; other text as it is. */
    public static String formatPlayTime(String text) {
        Date d = parseDate(text);
        // Text of ten characters or fewer after trimming is a bare day, shown without a time.
        if (d == null || text.trim().length() <= 10) {
            return d == null ? (text == null ? "" : text) : formatDate(text) + " " + formatWeek(text);
        }
        return format(d, "MM月dd日") + " " + formatWeek(text) + " " + format(d, "HH:mm");
    }

    /** Each day (yyyy-MM-dd) as its display form: 今天, 明天, 后天, else "07月05日". */
    public static String[] formatDates(String[] days) {
        if (days == null) {
            return new String[0];
        }
        // The three comparison days are computed once. Matching is exact string equality, so days
        // must be zero-padded yyyy-MM-dd without spaces; a null day goes to formatDate and shows
        // as an empty string.
        String today = getToday();
        String tomorrow = addDays(today, 1);
        String after = addDays(today, 2);
        String[] out = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            String d = days[i];
            if (today.equals(d)) {
                out[i] = "今天";
            } else if (tomorrow.equals(d)) {
                out[i] = "明天";
            } else if (after.equals(d)) {
                out[i] = "后天";
            } else {
                out[i] = formatDate(d);
            }
        }
        return out;
    }

    /** The days that are real dates and not before today, in their order. */
    public static String[] validateDates(String[] days) {
        List<String> out = new ArrayList<String>();
        if (days != null) {
            String today = getToday();
            for (String d : days) {
                // Zero-padded yyyy-MM-dd strings sort in date order, so compareTo against today
                // keeps today and later days. Kept entries come back trimmed.
                if (d != null && parse(d.trim(), DATE_PATTERN) != null && d.trim().compareTo(today) >= 0) {
                    out.add(d.trim());
                }
            }
        }
        return out.toArray(new String[0]);
    }

    /** day (yyyy-MM-dd) moved by n days, or day itself when it is no date. */
    public static String addDays(String day, int n) {
        Date d = parse(day, DATE_PATTERN);
        if (d == null) {
            return day;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar carries over month and year ends, and n may be negative.
        c.add(Calendar.DAY_OF_MONTH, n);
        return format(c.getTime(), DATE_PATTERN);
    }

    /**
     * Same lookup as formatWeek, for a Date already parsed; DAY_OF_WEEK 1 is Sunday, index 0.
     */
    public static String getWeekday(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
