package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Texts of a movie row: its release day and how many people want to see it. */
public final class MovieTextUtils {
    private MovieTextUtils() {
    }

    /** "MM月dd日上映" from the release day ("yyyy-MM-dd"); else the play date text as given. */
    public static String formatDate(String playdateDes, String releasedate) {
        if (!TextUtils.isEmpty(releasedate)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(releasedate.trim());
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + "上映";
            } catch (ParseException ignored) {
                // falls back to the play date text
            }
        }
        return playdateDes == null ? "" : playdateDes;
    }

    /** "N人想看" (tens of thousands as "N.N万"); "" without a number. */
    public static String formatLikeCount(Context context, String count, TextView view) {
        int n;
        try {
            n = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        if (n >= 10000) {
            return String.format(Locale.CHINA, "%.1f万人想看", n / 10000f);
        }
        return n + "人想看";
    }
}
