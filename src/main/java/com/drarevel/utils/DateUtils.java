package com.drarevel.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. These use the
     * default locale and time zone unless a zone is set below.
     */
    public static final ThreadLocal<DateFormat> dayFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    public static final ThreadLocal<DateFormat> monthDayFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd");
        }
    };

    public static final ThreadLocal<DateFormat> weekdayDateTimeFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            // '*' is a literal placeholder that formatWeekdayDateTime replaces with the weekday
            // name.
            return new SimpleDateFormat("yyyy-MM-dd 周* HH:mm");
        }
    };

    private static final ThreadLocal<DateFormat> monthDayWeekdayTimeFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd 周* HH:mm");
        }
    };

    private static final ThreadLocal<DateFormat> chineseDateCompleteFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyy年M月d日 E");
        }
    };

    private static final ThreadLocal<DateFormat> chineseDateSimpleFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("M月d日 E");
        }
    };

    private static final ThreadLocal<DateFormat> timeFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("HH:mm");
        }
    };

    /**
     * Fixed UTC+8 offset, independent of the device time zone.
     */
    private static final ThreadLocal<DateFormat> gmt8TimeFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            format.setTimeZone(timeZone);
            return format;
        }
    };

    public static final ThreadLocal<DateFormat> gmt8DayFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(timeZone);
            return format;
        }
    };

    private static final ThreadLocal<DateFormat> dateTimeFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm");
        }
    };

    public static final ThreadLocal<DateFormat> secondFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    private static final ThreadLocal<DateFormat> dayFormat02 = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("dd");
        }
    };

    private static final ThreadLocal<DateFormat> monthFormat = new ThreadLocal<DateFormat>() {
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月");
        }
    };

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1: Sunday is 1, so it is index 0.
     */
    public static final String[] weekdayNames = new String[] {"日", "一", "二", "三", "四", "五", "六",};
    private static final SimpleDateFormat shortChineseDateFormat = new SimpleDateFormat("M月d日");
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日");
    private static final SimpleDateFormat monthChineseDateFormat = new SimpleDateFormat("yyyy年M月");

    public static final StringBuilder formatBuilder = new StringBuilder();
    private static final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private static final DecimalFormat decimalFormat1 = new DecimalFormat("0.#");

    public DateUtils(){}

    /**
     * Counts above 10,000,000 are capped. Exactly 10,000,000 still takes the 万 branch. From
     * 100,000 the count is shown in units of 10,000 with one decimal, and trailing zeros are
     * dropped, so 15.0 prints as "15万". Below 100,000 the plain number is returned.
     */
    public static String formatCount(long count) {
        if (count > 10000000) {
            return "1000万+";
        } else if (count >= 100000) {
            return trimTrailingZeros(String.valueOf(ApiResponse2.round((float) (count / 10000.0), 1))) + "万";
        } else {
            return String.valueOf(count);
        }
    }

    /** 返回带星期的日期时间，如 yyyy-MM-dd 周二 HH:mm */
    public static String formatWeekdayDateTime(long time) {
        Date date = new Date();
        date.setTime(time);
        Calendar currentTime = Calendar.getInstance(Locale.CHINA);
        currentTime.setTime(date);
        String weekday = weekdayNames[currentTime.get(Calendar.DAY_OF_WEEK) - 1];
        String format = weekdayDateTimeFormat.get().format(date);
        format = format.replace("*", weekday);
        return format;
    }

    public static int yearDifference(long time) {
      // Compares calendar years in the default time zone. A time early next year gives 1 even if
      // it is only a day away.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
      int currentYear = Integer.parseInt(sdf.format(System.currentTimeMillis()));
      int year = Integer.parseInt(sdf.format(time));
      return year - currentYear;
    }

    /**
     * Trims only when a '.' follows at least one character. "12.50" → "12.5"; "15.0" → "15." →
     * "15"; "100" has no dot and is kept as is. Null is returned unchanged.
     */
    public static String trimTrailingZeros(String stringNumber) {
        if(stringNumber == null) {
            return stringNumber;
        } else if (stringNumber.indexOf(".") > 0) {
            stringNumber = stringNumber.replaceAll("0+?$", "");//去掉多余的0
            stringNumber = stringNumber.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return stringNumber;
    }

    public static String formatRelativeDateTime(long time) {
        return formatRelativeTime(formatWeekdayDateTime(time));
    }

    public static String formatRelativeDate(long time) {
        // formatDateTime yields yyyy-MM-dd HH:mm:ss, the pattern formatRelativeTime parses.
        return formatRelativeTime(formatDateTime(time));
    }

    public static String formatDateTime(long time) {
        Date date = new Date();
        date.setTime(time);
        Calendar currentTime = Calendar.getInstance(Locale.CHINA);
        currentTime.setTime(date);
        return DateUtils.secondFormat.get().format(date);
    }

    public static String formatMonthDay(long time) {
        return monthDayFormat.get().format(new Date(time));
    }

    public static String formatNow() {
        return dayFormat.get().format(new Date());
    }

    public static String formatChineseDate(String date) {
        return chineseDateFormat.format(parseDate(date));
    }

    public static Date parseDate(String dateText) {
        try {
            // Unparsable text silently yields the current time. DateFormat.parse reads from the
            // start and may ignore trailing text, so "yyyy-MM-dd HH:mm" input parses as that day.
            return dayFormat.get().parse(dateText);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static String formatDay(long millis) {
        return gmt8DayFormat.get().format(millis);
    }


    /**
     * 上映时间格式化
     * 规则：
     * <li>有releaseMonth，显示“20xx年06月上映”</li>
     * <li>没有releaseMonth，有releaseDate，显示“20xx年6月10日上映”</li>
     * <li>什么都没有的，不显示</li>
     * */
    public static String formatReleaseDate(String releaseDate, String releaseMonth) {
        String text = "";
        if (TextUtils.isEmpty(releaseMonth)) {
            if(TextUtils.isEmpty(releaseDate)) {
                text = "";
            } else {
                // An unparsable releaseDate falls back to today's date through parseDate.
                text = formatChineseDate(releaseDate) + "上映";
            }
        } else {
            // releaseMonth wins over releaseDate and is expected as yyyy-MM. It becomes
            // yyyy年MM月上映, keeping the month's leading zero. Every '-' is replaced.
            releaseMonth = releaseMonth.replace('-', '年');
            text += releaseMonth + "月上映";
        }
        return text;
    }

    /**
     * 获取相对时间，例如三小时前
     *
     * @param dateStr 要转换的时间字符串
     * @return 相对时间
     */
    public static String formatRelativeTime(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Calendar d1 = Calendar.getInstance(Locale.CHINA);
            Date now = new Date();
            calendar.setTime(now);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateformat1.parse(dateStr);
            d1.setTime(date);

            //比较
            long diff = now.getTime() - date.getTime();
            long secondsLong = diff/1000;
            long minutesLong = secondsLong/60;
            long hoursLong = minutesLong/60;
            long daysLong = hoursLong/24;

            int yearDifference = calendar.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
            // Bounds are inclusive and units truncate. 90 minutes is 5400 s → 90 min → 1 h, giving
            // "1小时前". Exactly 60 minutes still gives "60分钟前".
            if (secondsLong <= 60) {
                return "刚刚";
            } else if (minutesLong <= 60) {
                return minutesLong + "分钟前";
            } else if (hoursLong <= 24) {
                return hoursLong + "小时前";
            } else if (daysLong <= 5) {
                return daysLong + "天前";
            } else if (yearDifference == 0) {
                return new SimpleDateFormat("MM-dd").format(date);
            } else {
                return new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
        } catch (ParseException e) {
            // On parse failure the text before the first space is returned, e.g. the date part of
            // a date-time string.
            return dateStr.split(" ")[0];
        }
    }
}
