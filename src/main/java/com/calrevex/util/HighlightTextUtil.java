/*
 * Builds the display texts of movie list cells: release-date labels, the want-to-see count with
 * its number tinted in R.color.theme, and one-line highlights turned from html markup into styled
 * text. All methods are static and keep no state. The description and director helpers for both
 * movie model types, and the ranked-movie highlight, all end in highlight, which decides for each
 * text whether it goes through Html.fromHtml. Null or blank inputs give empty or default texts
 * rather than exceptions.
 */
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
        // A non-blank description replaces the computed date label entirely.
        if (StringUtils2.isNotBlank(playdateDes)) {
            return playdateDes.trim();
        }
        if (StringUtils2.isBlank(releasedate)) {
            return "";
        }
        try {
            // The date is parsed as yyyy-MM-dd and written with M and d, which drop leading zeros,
            // so month 3 day 5 reads 3月5日上映.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(releasedate.trim());
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(date) + "上映";
        } catch (ParseException e) {
            // A date in any other form is shown as given, trimmed, without the 上映 suffix.
            return releasedate.trim();
        }
    }

    /**
     * The want-to-see count ("1.2万人想看") with its number in the theme colour, for the view
     * that shows it.
     */
    public static CharSequence getWantCountText(Context context, String count, TextView view) {
        // A blank count is formatted as "0". A null from the formatter gives an empty text.
        String text = MovieIconHelper.formatWantCount(StringUtils2.isBlank(count) ? "0" : count.trim());
        if (text == null) {
            return "";
        }
        int end = text.indexOf("人想看");
        // end is -1 when the suffix is missing and 0 when nothing comes before it, so there is no
        // number to tint. For "1.2万人想看" end is 4, and characters 0 to 3 ("1.2万") take the colour.
        if (end <= 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme)), 0, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A movie's one-line highlight as shown: its html markup (colours, bold) applied. */
    public static CharSequence highlight(Context context, String text, TextView view) {
        if (text == null) {
            return "";
        }
        // A text is parsed as html only when its first '>' comes after its first '<', as in
        // "<b>8.5</b>". Any other text is returned unchanged.
        if (text.indexOf('<') >= 0 && text.indexOf('>') > text.indexOf('<')) {
            return android.text.Html.fromHtml(text);
        }
        return text;
    }

    public static CharSequence buildHighlightText(Context context, String text, TextView view) {
        return highlight(context, text, view);
    }

    /** The one-line description (scm) of a hot movie. */
    public static CharSequence getDescText(Context context, com.calrevex.model.json.MYMovie movie, TextView view) {
        return movie == null ? "" : highlight(context, movie.getScm(), view);
    }

    /** "导演：" and the movie's director. */
    public static String getDirectorText(com.calrevex.model.json.MYMovie movie) {
        String dir = movie == null ? null : movie.getDir();
        return "导演：" + (dir == null ? "" : dir);
    }

    /** The highlight of a ranked movie. */
    public static CharSequence getHighlightDescription(Context context, com.calrevex.model.Movie movie, TextView view) {
        return movie == null ? "" : highlight(context, movie.highlight, view);
    }

    /**
     * Works like the other getDescText, for the second MYMovie model type.
     */
    public static CharSequence getDescText(Context context, com.jaldaria.movie.MYMovie movie, TextView view) {
        return movie == null ? "" : highlight(context, movie.getScm(), view);
    }

    public static String getDirectorText(com.jaldaria.movie.MYMovie movie) {
        String dir = movie == null ? null : movie.getDir();
        return "导演：" + (dir == null ? "" : dir);
    }
}
