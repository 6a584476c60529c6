/*
 * Adds the showing end-time calculation to the helpers inherited from ToastUtils, parsing and
 * formatting clock times with one HH:mm formatter.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Unit conversion, list checks, click throttling and logging (as {@link ToastUtils}), and the end
 * time of a showing.
 */
public class CommonUtils extends ToastUtils {

    /**
     * The end of a showing that starts at start (HH:mm) and lasts minutes: ("19:30", "125") gives
     * "21:35". A start or length that cannot be read gives "".
     */
    public static String calculateEndTime(String start, String minutes) {
        if (start == null || minutes == null) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            // Parsing only "HH:mm" yields a time on the epoch day, so only the hour and minute
            // matter. Adding minutes past midnight wraps: "23:30" plus 45 gives "00:15".
            c.setTime(format.parse(start.trim()));
            // Every non-digit character is stripped first, so "125 min" reads as 125. A length
            // with no digits leaves "", which parseInt rejects, and the method returns "".
            c.add(Calendar.MINUTE, Integer.parseInt(minutes.replaceAll("[^0-9]", "")));
            return format.format(c.getTime());
        } catch (ParseException | NumberFormatException e) {
            return "";
        }
    }
}
