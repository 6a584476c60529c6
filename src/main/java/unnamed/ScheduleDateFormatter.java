package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day labels of the movie schedule: "MM月dd日" and the weekday ("周一" ...). */
public final class ScheduleDateFormatter {
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private ScheduleDateFormatter() {
    }

    public static String formatDate(Context context, Calendar calendar) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    /** The weekday of the date given in the pattern; "" when it cannot be read. */
    public static String formatDayLabel(String date, String pattern, Context context) {
        try {
            Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(d);
            return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
