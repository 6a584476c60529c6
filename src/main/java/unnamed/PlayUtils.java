/*
 * Turns the open day strings of a plays screen into plain dates and indicator labels. parse strips
 * a "(label)" with toSubscribeDate and reads the rest strictly as yyyy-MM-dd. Entries it rejects,
 * such as the subscription slot, are dropped by filterDates and kept unchanged by
 * toIndicatorDates.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The open days of a movie at a cinema as the plays screen shows them. An open day comes as
 * "yyyy-MM-dd" with an optional "(label)" after it (e.g. "2016-08-12(周五)"); the last slot may
 * be the subscription slot, which is not a day.
 */
public final class PlayUtils {
    private PlayUtils() {
    }

    /** The "yyyy-MM-dd" part of an open day, or null when it is not a day. */
    private static Date parse(String openDate) {
        if (openDate == null) {
            return null;
        }
        String day = toSubscribeDate(openDate);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strict parsing rejects impossible days such as 2016-02-30 instead of rolling them
            // over.
            format.setLenient(false);
            return format.parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day ("yyyy-MM-dd") of an open day, without its label. */
    public static String toSubscribeDate(String openDate) {
        if (openDate == null) {
            return null;
        }
        int cut = openDate.indexOf('(');
        // "2016-08-12(周五)" gives "2016-08-12", and text without a bracket is only trimmed.
        return (cut >= 0 ? openDate.substring(0, cut) : openDate).trim();
    }

    /** The entries that are days, as "yyyy-MM-dd". */
    public static String[] filterDates(String[] openDates) {
        List<String> days = new ArrayList<String>();
        if (openDates != null) {
            for (String d : openDates) {
                if (parse(d) != null) {
                    days.add(toSubscribeDate(d));
                }
            }
        }
        // Null input gives an empty array, never null.
        return days.toArray(new String[0]);
    }

    /** The labels of the day indicator: "MM月dd日" with the day's label; other slots as they are. */
    public static String[] toIndicatorDates(String[] openDates) {
        if (openDates == null) {
            return new String[0];
        }
        // Same length and order as the input, so label i belongs to slot i.
        String[] labels = new String[openDates.length];
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int i = 0; i < openDates.length; i++) {
            Date date = parse(openDates[i]);
            if (date == null) {
                labels[i] = openDates[i];
                continue;
            }
            int cut = openDates[i].indexOf('(');
            // "2016-08-12(周五)" becomes "08月12日(周五)", with the label copied from its bracket on.
            labels[i] = format.format(date) + (cut >= 0 ? openDates[i].substring(cut) : "");
        }
        return labels;
    }
}
