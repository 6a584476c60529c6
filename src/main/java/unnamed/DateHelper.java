/*
 * Maps a date to its weekday name. Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for
 * Saturday, so subtracting 1 indexes WEEKDAYS; null gives an empty string.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/** The weekday name of a date ("周一" ...). */
public final class DateHelper {
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateHelper() {
    }

    public static String getWeekName(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
