package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Day strings of schedules and releases; the same helper as {@link DateUtils}.
 */
public class DateFormatUtils2 extends DateUtils {

    /** The open days that are real dates and not before today. */
    public static String[] checkOpenDates(String[] days) {
        return validateDates(days);
    }

    /** A schedule day (yyyy-MM-dd) as 今天/明天/后天 or "07月05日", with its weekday. */
    public static String formatScheduleDate(String day) {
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
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTime(), DATE_PATTERN);
    }
}
