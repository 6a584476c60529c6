/*
 * Turns a stored timestamp string into relative-time text by handing it unchanged to
 * DateEqualUtil.getTimeDesc; nothing here parses or checks it.
 */
package unnamed;

import com.calrevex.util.DateEqualUtil;

/** How long ago a wala was written (刚刚, N分钟前 ...), from its "yyyy-MM-dd HH:mm:ss" time. */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static String formatTime(String time) {
        return DateEqualUtil.getTimeDesc(time);
    }
}
