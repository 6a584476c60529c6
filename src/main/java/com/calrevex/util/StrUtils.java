/*
 * Builds short card texts: a rating hint chosen by score band, and an HTML form of a price text
 * with its numbers coloured.
 */
package com.calrevex.util;

/**
 * Short texts of the wala card.
 */
public class StrUtils {

    /**
     * The hint for a score on the 0 to 10 scale, in the bands the wala editors use: below 4, 4 to
     * 6, 6 to 8, 8 to 9, and 9 or more.
     */
    public static String getRatingHit(int score) {
        // The bands are half-open: 8 gives the fourth hint, 9 and above the last, and negative
        // scores the first.
        if (score < 4) {
            return "很差，不推荐";
        } else if (score < 6) {
            return "凑合，可以考虑";
        } else if (score < 8) {
            return "一般，值得考虑";
        } else if (score < 9) {
            return "不错，强烈推荐";
        }
        return "完美，绝对不容错过";
    }

    /**
     * The price text of a movie's plays as html with its amounts in the theme orange, e.g.
     * "35-80元" gives "<font color='#ff6600'>35</font>-<font color='#ff6600'>80</font>元".
     */
    public static String formatPlayPriceStr(String priceDes) {
        if (priceDes == null) {
            return "";
        }
        // The markup characters are escaped first, & before < and >, so entities are not escaped
        // twice and the inserted font tags are the only markup.
        String escaped = priceDes.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        // A decimal amount such as 35.5 is wrapped as a whole; $1 stands for the captured number.
        return escaped.replaceAll("(\\d+(?:\\.\\d+)?)", "<font color='#ff6600'>$1</font>");
    }
}
