/*
 * Adds display forms on top of DateUtils: week names, open-day and play-time strings, schedule
 * labels and release-day text. Each is built from DateUtils parsing and formatting. Text that is
 * not a date is handed back as it came, or as an empty string for null, so screens can always show
 * whatever the server sent.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Date display forms, and day strings of schedules and releases; the same helper as
 * {@link DateUtils}.
 */
public class DateFormatUtils extends DateUtils {

    /**
     * getWeekDay and getWeekName both return DateUtils.getWeekday, which is empty for null.
     */
    public static String getWeekDay(Date date) {
        return getWeekday(date);
    }

    public static String getWeekName(Date date) {
        return getWeekday(date);
    }

    /** A day (yyyy-MM-dd) as "07月05日". */
    public static String toDisplayDate(String day) {
        return formatDate(day);
    }

    /** An open day (yyyy-MM-dd) as "07月05日 周二". */
    public static String formatOpenDate(String day) {
        Date d = parseDate(day);
        // Unlike formatScheduleDate, this always uses the month-day form and never 今天/明天/后天.
        return d == null ? (day == null ? "" : day) : format(d, "MM月dd日") + " " + getWeekday(d);
    }

    /** A play time (yyyy-MM-dd HH:mm..., or ms since 1970) as "07月05日 周二 19:30". */
    public static String formatTime(String time) {
        long ms = parseTime(time);
        // A value of 0 or less means the text could not be read, so it is shown unchanged.
        if (ms <= 0) {
            return time == null ? "" : time;
        }
        Date d = new Date(ms);
        return format(d, "MM月dd日") + " " + getWeekday(d) + " " + format(d, "HH:mm");
    }

    /** A play time (yyyy-MM-dd HH:mm..., or ms since 1970) in ms, or 0. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String t = time.trim();
        // Ten or more digits are read as milliseconds directly. Anything else goes through
        // parseDate, and a failure gives 0.
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        Date d = parseDate(t);
        return d == null ? 0 : d.getTime();
    }

    /** The open days that are real dates and not before today. */
    public static String[] checkOpenDates(String[] days) {
        return validateDates(days);
    }

    /** A schedule day (yyyy-MM-dd) as 今天/明天/后天 or "07月05日", with its weekday. */
    public static String formatScheduleDate(String day) {
        // Goes through formatDates with one entry so that today, tomorrow and the day after get
        // their words. A text that is no date keeps its text and gets an empty weekday.
        String[] shown = formatDates(new String[]{day});
        return shown[0] + " " + formatWeek(day);
    }

    /** A release day as "07月05日", or "07月05日上映" when withSuffix. */
    public static String formatDate(String day, boolean withSuffix) {
        String d = formatDate(day);
        return withSuffix && d.length() > 0 ? d + "上映" : d;
    }

    public static String formatPlayDate(String day, boolean withSuffix) {
        return formatDate(day, withSuffix);
    }

    /** The first day a subscription can be for: tomorrow (yyyy-MM-dd). */
    public static String getSubscribeDate() {
        // Uses the device's clock and time zone; Calendar rolls over month and year ends.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTime(), DATE_PATTERN);
    }
}
