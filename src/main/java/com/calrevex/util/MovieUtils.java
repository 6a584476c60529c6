/*
 * Static movie text helpers: the edition badge comes from MovieAppUtil's table, and counts are
 * formatted. The want-count methods delegate to MovieIconHelper, while formatCount does its own
 * conversion.
 */
package com.calrevex.util;

import java.util.Locale;

/**
 * Movie texts and icons of the lists and the detail page: the edition badge (3D, IMAX ...) and
 * the want-to-see counts.
 */
public class MovieUtils {

    /** The small edition badge of the edition text (see {@link MovieAppUtil#GetMoiveEdition}); 0 for 2D. */
    public static int getEditionIcon(String edition) {
        // The index from GetMoiveEdition is used directly as the index into the small-badge array.
        return MovieAppUtil.IMG_MOVIE_EDITION_SMALL[MovieAppUtil.GetMoiveEdition(edition)];
    }

    public static int getEditionResId(String edition) {
        return getEditionIcon(edition);
    }

    /** "1.2万人想看" style text (see {@link MovieIconHelper#formatWantCount}). */
    public static String formatWantCount(String count) {
        return MovieIconHelper.formatWantCount(count);
    }

    public static String formatWishCount(String count) {
        return MovieIconHelper.formatWantCount(count);
    }

    /** A count as text: above 10000 in 万 with one decimal (12345 gives "1.2万"); non-numbers unchanged. */
    public static String formatCount(String count) {
        if (count == null) {
            return "";
        }
        try {
            long n = Long.parseLong(count.trim());
            // Only counts strictly above 10000 switch to 万: 10000 stays "10000", and 12345 becomes
            // 1.2345, rounded to "1.2万". The decimal separator follows the default locale.
            return n > 10000 ? String.format(Locale.getDefault(), "%.1f万", n / 10000f) : String.valueOf(n);
        } catch (NumberFormatException e) {
            // A non-numeric count, including a decimal one, is returned as given, untrimmed.
            return count;
        }
    }
}
