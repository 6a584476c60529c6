package com.calrevex.base.util;

import android.util.Log;
import com.calrevex.util.StringUtils;

import com.meituan.android.time.SntpClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final String tag = "e";


    static {
        System.currentTimeMillis();
        System.currentTimeMillis();
    }


    public static String dateFormatPattern = "yyyy年MM月dd日 HH:mm";

    public static String getDateFormatPattern() {
        return dateFormatPattern;
    }

    /**
     * getMonth, getYear and getDay return null for a null date; "M" formats March as 3.
     */
    public static Integer getMonth(Date date) {
        if (date == null) {
            return null;
        }
        return Integer.parseInt(formatDate(date, "M"));
    }

    public static Integer getYear(Date date) {
        if (date == null) {
            return null;
        }
        return Integer.parseInt(formatDate(date, "yyyy"));
    }

    public static Integer getDay(Date date) {
        if (date == null) {
            return null;
        }
        return Integer.parseInt(formatDate(date, "d"));
    }

    /**
     * Splits on "-" and leaves missing parts at -1, e.g. "12-5" gives {12, 5, -1}. With four or
     * more parts all three stay -1. A non-numeric part throws NumberFormatException.
     */
    public static int[] parseDateParts(String dateStr) {
        int[] datePart = {-1, -1, -1};
        if (StringUtils.isNotEmpty(dateStr)) {
            String[] dateStrArr = dateStr.split("-");
            final int serverDateStrLevel = dateStrArr.length;
            if (serverDateStrLevel == 1) {
                datePart[0] = Integer.valueOf(dateStrArr[0]);
            } else if (serverDateStrLevel == 2) {
                datePart[0] = Integer.valueOf(dateStrArr[0]);
                datePart[1] = Integer.valueOf(dateStrArr[1]);
            } else if (serverDateStrLevel == 3) {
                datePart[0] = Integer.valueOf(dateStrArr[0]);
                datePart[1] = Integer.valueOf(dateStrArr[1]);
                datePart[2] = Integer.valueOf(dateStrArr[2]);
            }
        }
        return datePart;
    }

    /**
     * 格式化时间戳
     */
    public static String formatTimestamp(String timestamp) {
        // Expects milliseconds as text; non-numeric input throws NumberFormatException. The
        // default time zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long ms = Long.parseLong(timestamp);
        return sdf.format(new Date(ms));
    }

    /**
     * Returns null for a null date or an invalid pattern.
     */
    public static final <T extends Date> String formatDate(T date, String pattern) {
        if (date == null) {
            return null;
        }
        String value = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            value = format.format(date);
        } catch (Exception e) {
            Log.i(tag, e.toString(), e);
        }
        return value;
    }

    /**
     * A date is past once its midnight is reached. An unparsable date becomes 0 and so always
     * counts as past.
     */
    public static boolean isDateInPast(final int year, final int month, final int day) {
        final String dateStr = year + "-" + month + "-" + day;
        final long date = parseDate(dateStr);
        return date <= SntpClock.currentTimeMillis();
    }

    /**
     * Returns 0 when parsing fails.
     */
    public static final long parseDate(String sourceString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long value = 0;
        try {
            value = sdf.parse(sourceString).getTime();
        } catch (ParseException e) {
            Log.i(tag, e.toString(), e);
        }
        return value;
    }
}
