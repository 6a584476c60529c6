package com.meituan.android.movie.tradebase.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 电影日期格式化工具类 目前支持yyyy-MM-dd等格式
 */
public final class MovieDateUtils {

    /**
     * SimpleDateFormat is not thread-safe, so each pattern keeps one instance per thread. If two
     * threads race on a new pattern, each simply builds its own ThreadLocal, and both return valid
     * formatters.
     */
    public static final Map<String, ThreadLocal<SimpleDateFormat>> formatCache =
            new ConcurrentHashMap<>();

    @NonNull
    public static SimpleDateFormat movieFormat(final String pattern) {
        ThreadLocal<SimpleDateFormat> format = formatCache.get(pattern);
        if (format == null) {
            format = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    return new SimpleDateFormat(pattern, Locale.CHINA);
                }
            };
            formatCache.put(pattern, format);
        }
        // The same instance is returned to every caller on this thread. Changing it, for example
        // with setTimeZone, affects all later callers using that pattern.
        return format.get();
    }

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    public static final String[] RELATIVE_DAY_NAMES = {"今天", "明天", "后天"};
    public static final String[] WEEK_CHARS = {"日", "一", "二", "三", "四", "五", "六"};

    @Deprecated
    public static Calendar getTodayCalendar() {
        return toCalendarDay(new Date());
    }

    @Deprecated
    public static Calendar toCalendarDay(Date thatDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(thatDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // clear() drops hour, minute, second and millisecond, so the result is local midnight of
        // that day.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }

    @Deprecated
    public static String getToday() {
        return movieFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 返回日期对应的星期文字，如周一
     */
    public static String getWeekdayLabel(final String date) {
        try {
            Date d = movieFormat("yyyy-MM-dd").parse(date);
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(d);
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), which maps onto WEEK_CHARS indices 0 to
            // 6.
            return "周" + WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 根据传入的yyyy-MM-dd日期，返回格式为yyyy年M月d日 E的中文日期
     */
    public static String formatChineseDate(String datestring) {
        try {
            Date date = movieFormat("yyyy-MM-dd").parse(datestring);
            return movieFormat("yyyy年M月d日 E").format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    public static String formatMonthDayWeek(String datestring) {
        try {
            Date date = movieFormat("yyyy-MM-dd").parse(datestring);
            return movieFormat("M月d日 E").format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 判断给出的日期是否在本周
     */
    @Deprecated
    public static boolean isInCurrentWeek(String date) {
        // The week runs Monday to Sunday. Bounds are built as zero-padded yyyy-MM-dd strings and
        // compared lexically, so date must use that exact format. For example, on a Wednesday
        // dayForWeek is 3: Monday is now minus 2 days and Sunday is now plus 4 days.
        Calendar todayCalendar = getTodayCalendar();
        int dayForWeek = 0;
        if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            dayForWeek = 1;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            dayForWeek = 2;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            dayForWeek = 3;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            dayForWeek = 4;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            dayForWeek = 5;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            dayForWeek = 6;
        } else if (todayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayForWeek = 7;
        }
        // 这个周日的时间戳
        long sun = System.currentTimeMillis() + (7 - dayForWeek) * 24 * 60 * 60 * 1000L;
        // 这个周一的时间戳
        long mon = System.currentTimeMillis() - (dayForWeek - 1) * 24 * 60 * 60 * 1000L;
        // 转换为日期
        SimpleDateFormat simpleDateFormat = movieFormat("yyyy-M-d");
        String sunStr = simpleDateFormat.format(sun);
        String monStr = simpleDateFormat.format(mon);
        String[] splitMon = monStr.split("-");
        String[] splitSun = sunStr.split("-");

        sunStr = padDateParts(splitSun);
        monStr = padDateParts(splitMon);
        return date.compareTo(monStr) >= 0 && date.compareTo(sunStr) <= 0;
    }

    /**
     * 判断给出的日期是否在今年
     */
    public static boolean isInCurrentYear(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String curYear = String.valueOf(calendar.get(Calendar.YEAR));
        return date.equals(curYear);
    }


    public static Date parseDate(String date) {
        Date day;
        try {
            day = movieFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            // Unparsable input falls back to the current time. Formatters built on this show
            // today's date for bad input instead of failing.
            day = new Date();
        }
        return day;
    }

    /**
     * 示例： 今天10月12日
     */
    public static String formatRelativeDay(String date) {
        String dayName = getRelativeDayName(date);
        StringBuilder stringBuilder = new StringBuilder(formatMonthDay(date));
        if (!TextUtils.isEmpty(dayName)) {
            return stringBuilder.insert(0, dayName).toString();
        }
        return stringBuilder.toString();
    }

    /**
     * 将yyyy-MM-dd日期格式化为显示文字：早于今天的只显示日期（非当年带年份），
     * 其余按与今天的间隔显示名称+日期。
     */
    public static String formatSmartDate(String date) {
        //比较今天
        Calendar c = Calendar.getInstance(Locale.CHINA);
        try {
            Date fDate = movieFormat("yyyy-MM-dd").parse(date);
            c.setTime(fDate);
        } catch (ParseException e) {
            return "";
        }
        String today = MovieDateUtils.getToday();
        // A lexical comparison is valid here because both strings are zero-padded yyyy-MM-dd.
        if (date.compareTo(today) < 0) {
            return MovieDateUtils.formatDateByYear(date, c);
        }
        return MovieDateUtils.formatDateRelative(date, c, true);
    }

    public static String getRelativeDayName(String date) {
        String dayName = "";
        try {
            Date day = movieFormat("yyyy-MM-dd").parse(date);
            // Both values are local midnights, so integer division gives whole days. Past dates
            // yield an empty name, 0 to 2 days yield 今天/明天/后天, and later dates yield the weekday.
            long dayMills = day.getTime() - getTodayCalendar().getTimeInMillis();
            long daysBetween = dayMills / ONE_DAY_MILLIS;
            if (daysBetween >= 0 && daysBetween <= RELATIVE_DAY_NAMES.length - 1) {
                dayName = RELATIVE_DAY_NAMES[(int) daysBetween];
            } else if (daysBetween > RELATIVE_DAY_NAMES.length - 1) {
                dayName = "周" + getWeekdayChar(date);
            }
        } catch (ParseException ignored) {
            // ignored
        }
        return dayName;
    }

    public static String formatMonthDay(String date) {
        return movieFormat("M月d日").format(parseDate(date));
    }

    /**
     * 根据传入的yyyy-MM-dd日期，返回格式为yyyy年M月d日的中文日期
     */
    public static String formatYearMonthDay(String datestring) {
        return movieFormat("yyyy年M月d日").format(parseDate(datestring));
    }

    /**
     * 按与今天的间隔显示，如：今天10月12日，周六10月13日
     * <p>
     * 如果参数showSplitLine为true，则在名称和日期之间加空格，如：今天 10月12日
     */
    public static String formatDateRelative(String date, Calendar c, boolean showSplitLine) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        //先比较年
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return formatYearMonthDay(date);
        }

        //再比较天
        int intervalDay = c.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
        if (intervalDay < 0 || intervalDay > 6) {
            if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                return formatYearMonthDay(date);
            } else {
                return formatMonthDay(date);
            }
        }
        switch (intervalDay) {
            case 0:
                return RELATIVE_DAY_NAMES[intervalDay] + formatMonthDay(date);
            case 1:
            case 2:
                return formatDayOffsetLabel(date, c, intervalDay, showSplitLine);
            default:
                return formatWeekdayOrDate(date, c, showSplitLine);
        }
    }

    @Deprecated
    public static String formatDate(long times) {
        SimpleDateFormat df = movieFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(times);
        return df.format(date);
    }


    public static String formatWeekdayDateTime(long times) {
        String result = "";
        // "(周*)" holds no pattern letters and passes through unchanged. The "*" is then replaced
        // with the weekday character.
        SimpleDateFormat df = new SimpleDateFormat("M月d日 (周*) HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date = new Date();
        date.setTime(times);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String week = WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1];
        result = df.format(date).replace("*", week);
        return result;
    }

    /**
     * 获取Calendar对应的yyyy-MM-dd格式的日期
     */
    public static String formatCalendarDate(Calendar cale) {
        SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        temp.setTimeZone(cale.getTimeZone());
        return temp.format(cale.getTime());
    }

    /**
     * Saturday (index 6) and Sunday (index 0) always show the weekday instead of 明天/后天. Other days
     * show the relative name only within the same week.
     */
    public static String formatDayOffsetLabel(String date, Calendar c, int intervalDay,
                                              boolean showSplitLine) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        if (c.get(Calendar.DAY_OF_WEEK) - 1 == 0 || c.get(Calendar.DAY_OF_WEEK) - 1 == 6) {
            if (showSplitLine) {
                return "周" + WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + formatMonthDay(date);
            } else {
                return "周" + WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1] + formatMonthDay(date);
            }
        } else {
            if (isSameWeek(c, now)) {
                if (showSplitLine) {
                    return RELATIVE_DAY_NAMES[intervalDay] + " " + formatMonthDay(date);
                } else {
                    return RELATIVE_DAY_NAMES[intervalDay] + formatMonthDay(date);
                }
            } else {
                return formatMonthDay(date);
            }
        }
    }

    /**
     * 获取周几对应的汉字
     *
     * @param date yyyy-MM-dd格式
     * @return 日 一 二 三 四 五 六:与周日to周六对应
     */
    public static String getWeekdayChar(String date) {
        String day = "";
        if (!TextUtils.isEmpty(date)) {
            Date parseDate = parseDate(date);
            Calendar c = Calendar.getInstance();
            c.setTime(parseDate);
            int dayIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
            day = WEEK_CHARS[dayIndex < 0 ? 0 : dayIndex];
        }
        return day;
    }

    /**
     * 格式化为HH:mm（GMT+8）
     */
    public static String formatTime(long times) {
        String result = "";
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date = new Date();
        date.setTime(times);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        result = df.format(date);
        return result;
    }

    /**
     * 判断c1与c2是否在同一周
     */
    public static boolean isSameWeek(Calendar c1, Calendar c2) {
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }

        // A difference of 7 or more days can never fall in one week, and the day-of-week
        // comparison below depends on this bound.
        if (Math.abs(c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR)) >= 7) {
            return false;
        }
        // 周日算作上一周
        int week1, week2;
        if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week1 = c1.get(Calendar.WEEK_OF_MONTH) - 1;
        } else {
            week1 = c1.get(Calendar.WEEK_OF_MONTH);
        }
        if (c2.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week2 = c2.get(Calendar.WEEK_OF_MONTH) - 1;
        } else {
            week2 = c2.get(Calendar.WEEK_OF_MONTH);
        }
        if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
            return week1 == week2;
        }
        // Across a month boundary, weekdays are compared with Sunday as 8, and week1 always holds
        // the earlier date. Within 7 days the two dates share a week only if the earlier weekday
        // is not greater. For example, Saturday (7) then Sunday (8) is true, while Sunday (8) then
        // Monday (2) is false.
        if (c1.compareTo(c2) < 0) {
            if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week1 = 8;
            } else {
                week1 = c1.get(Calendar.DAY_OF_WEEK);
            }
            if (c2.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week2 = 8;
            } else {
                week2 = c2.get(Calendar.DAY_OF_WEEK);
            }
        } else {
            if (c1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week2 = 8;
            } else {
                week2 = c1.get(Calendar.DAY_OF_WEEK);
            }
            if (c2.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                week1 = 8;
            } else {
                week1 = c2.get(Calendar.DAY_OF_WEEK);
            }
        }
        return week1 <= week2;
    }

    // 同一周内显示周几+日期，否则只显示日期
    public static String formatWeekdayOrDate(String date, Calendar c, boolean showSplitLine) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        if (isSameWeek(c, now)) {
            if (showSplitLine) {
                return "周" + WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + formatMonthDay(date);
            } else {
                return "周" + WEEK_CHARS[c.get(Calendar.DAY_OF_WEEK) - 1] + formatMonthDay(date);
            }

        } else {
            if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                return formatYearMonthDay(date);
            } else {
                return formatMonthDay(date);
            }
        }
    }

    // 当年显示M月d日，否则显示yyyy年M月d日
    public static String formatDateByYear(String date, Calendar c) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return formatYearMonthDay(date);
        } else {
            return formatMonthDay(date);
        }
    }

    /**
     * 将yyyy-M-d拆分出的年、月、日补齐为yyyy-MM-dd
     */
    public static String padDateParts(String[] parts) {
        if (parts[1].length() == 1) {
            parts[1] = "0" + parts[1];
        }
        if (parts[2].length() == 1) {
            parts[2] = "0" + parts[2];
        }
        return parts[0] + "-" + parts[1] + "-" + parts[2];
    }

    /**
     * Times before calendarNow get no day name. Otherwise the day offset picks 今天/明天/后天 for 0 to
     * 2, and the weekday for anything further.
     */
    public static String formatDayTimeLabel(long times, Calendar calendarNow) {
        String dayTimeLabel = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int yearShow = calendar.get(Calendar.YEAR);
        int yearCur = calendarNow.get(Calendar.YEAR);

        // 早于当前时间时不显示日期名称
        if (!calendar.before(calendarNow)) {
            int dayShow;
            int dayCur;

            int dayInterval;
            if (yearCur == yearShow) {
                dayCur = calendarNow.get(Calendar.DAY_OF_YEAR);
                dayShow = calendar.get(Calendar.DAY_OF_YEAR);
                dayInterval = dayShow - dayCur;
            } else {
                dayCur = calendarNow.get(Calendar.DAY_OF_YEAR);
                // Across a year boundary the offset is the days left in the current year plus the
                // target's day of year. For example, on day 365 of 365, a target of day 1 gives 1,
                // shown as 明天.
                dayShow = calendarNow.getActualMaximum(Calendar.DAY_OF_YEAR) - dayCur + calendar
                        .get(Calendar.DAY_OF_YEAR);
                dayInterval = dayShow;
            }

            if (dayInterval < RELATIVE_DAY_NAMES.length && dayInterval >= 0) {
                dayTimeLabel = String.format(Locale.CHINA, "%s ", RELATIVE_DAY_NAMES[dayInterval]);
            } else {
                dayTimeLabel = String.format(Locale.CHINA, "周%s ", WEEK_CHARS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            }
        }

        SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
        String timeLabel = format.format(calendar.getTime());

        return String.format(Locale.CHINA, "%s%s", dayTimeLabel, timeLabel);
    }
}
