package unnamed;

import java.util.Date;

/**
 * Date display forms; the same helper as {@link DateUtils}.
 */
public class DateFormatUtils extends DateUtils {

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
        return d == null ? (day == null ? "" : day) : format(d, "MM月dd日") + " " + getWeekday(d);
    }

    /** A play time (yyyy-MM-dd HH:mm..., or ms since 1970) as "07月05日 周二 19:30". */
    public static String formatTime(String time) {
        long ms = parseTime(time);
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
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        Date d = parseDate(t);
        return d == null ? 0 : d.getTime();
    }
}
