package com.calrevex.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.calrevex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of upcoming-movie cells: the release date and the highlighted want-to-see count.
 */
public class HighlightTextUtil {

    /**
     * The server's release description when there is one, else the release date as "M月d日上映";
     * "" when neither is known.
     */
    public static String getReleaseDateText(String playdateDes, String releasedate) {
        if (StringUtils2.isNotBlank(playdateDes)) {
            return playdateDes.trim();
        }
        if (StringUtils2.isBlank(releasedate)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(releasedate.trim());
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(date) + "上映";
        } catch (ParseException e) {
            return releasedate.trim();
        }
    }

    /**
     * The want-to-see count ("1.2万人想看") with its number in the theme colour, for the view
     * that shows it.
     */
    public static CharSequence getWantCountText(Context context, String count, TextView view) {
        String text = MovieIconHelper.formatWantCount(StringUtils2.isBlank(count) ? "0" : count.trim());
        if (text == null) {
            return "";
        }
        int end = text.indexOf("人想看");
        if (end <= 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme)), 0, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
