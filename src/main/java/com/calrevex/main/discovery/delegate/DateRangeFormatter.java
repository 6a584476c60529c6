/*
 * Joins a show's start and end day for its date line, trimming both first. For example, ("a", "b")
 * gives "a-b", ("a", " a ") gives "a", and (null, "b") gives "b".
 */
package com.calrevex.main.discovery.delegate;

import android.text.TextUtils;

/**
 * The date line of a show in the discovery rows: its first and last day as "start-end", or the
 * one day alone when there is no end or it is the same day.
 */
public final class DateRangeFormatter {

    private DateRangeFormatter() {
    }

    public static String format(String releaseDate, String endDate) {
        String start = releaseDate == null ? "" : releaseDate.trim();
        String end = endDate == null ? "" : endDate.trim();
        // A missing end, or an end equal to the start after trimming, keeps only the start.
        if (TextUtils.isEmpty(end) || end.equals(start)) {
            return start;
        }
        if (TextUtils.isEmpty(start)) {
            return end;
        }
        return start + "-" + end;
    }
}
