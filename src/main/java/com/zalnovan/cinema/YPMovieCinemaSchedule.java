package com.zalnovan.cinema;

import com.calrevex.R;
import com.zalnovan.ypbuild.UnProguardable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import com.zalnovan.AppContextProvider;

/**
 * YPMovieCinemaSchedule 数据模型
 */
public class YPMovieCinemaSchedule implements UnProguardable {
    /**
     * This one shared SimpleDateFormat is used by every dateToString call, and the class is not
     * thread-safe.
     */
    private static final transient SimpleDateFormat mDateFormatChinese  = new SimpleDateFormat("MM月dd日");
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    //排期时间
    public static String getStringByFormat(Date date) {
        // A fresh formatter on each call. A null date throws inside format, so null is returned.
        SimpleDateFormat format = new SimpleDateFormat(dateFormatYMDHMS);
        String dateValues = null;
        try {
            dateValues = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateValues;
    }
    //获得星期
    public static String getWeekNumber(String  date ,String formrt ){
        // Sunday is also the fallback for the default branch, which DAY_OF_WEEK values 1 to 7
        // never reach.
        String value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_sunday);
        Calendar c = new GregorianCalendar();
        DateFormat sdf = new SimpleDateFormat(formrt);
        try {
            c.setTime(sdf.parse(date));
        } catch (Exception e) {
            // Input that does not parse gives the error string, not a weekday.
            return AppContextProvider.getContext().getResources().getString(R.string.yp_sched_date_erro);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one maps Sunday to 0.
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        switch (day) {
            case 0:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_sunday);
                break;
            case 1:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_monday);
                break;
            case 2:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_tuesday);
                break;
            case 3:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_wednesday);
                break;
            case 4:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_thursday);
                break;
            case 5:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_friday);
                break;
            case 6:
                value = AppContextProvider.getContext().getResources().getString(R.string.yp_cal_saturday);
                break;
            default:
                break;
        }
        return value;
    }

    //排期日期
    public static CharSequence dateToString(Date currectDate,String date) {
        String dateValue = getStringByFormat(currectDate);

        String nowDay = "";
        int bDubDay = toDayNumber(currectDate);

        Date date1 = new Date();
        int dubDay = toDayNumber(date1);

        // Whole local day numbers are compared, so two days ahead gives 后天 even across a month
        // end. Past dates and dates further ahead get the weekday.
        if (dubDay == bDubDay) {
            nowDay = "今天";
        } else {
            if (bDubDay -dubDay == 1) {
                nowDay = "明天";
            }else if (bDubDay -dubDay == 2) {
                nowDay = "后天";
            }else{
                nowDay = getWeekNumber(date, dateFormatYMD);
            }
        }
        // The label is followed by the MM月dd日 form of the same date.
        return nowDay+mDateFormatChinese.format(currectDate);
    }

    // 本地时区下自1970年起的天数，跨月跨年也能正确比较
    private static int toDayNumber(Date date) {
        long time = date.getTime();
        // The zone offset is added before dividing, so days turn over at local midnight. At UTC+8,
        // 20:00 UTC already counts as the next day.
        return (int) ((time + TimeZone.getDefault().getOffset(time)) / (24L * 60 * 60 * 1000));
    }

    //获取中文格式的时间
    public static CharSequence getDateStr(String date) {
        // The input is returned unchanged if it is not yyyy-MM-dd. Only ParseException is caught,
        // so a null input throws.
        CharSequence dateStr = date;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(dateFormatYMD);
            Date mDateTime = sf.parse(date);
            dateStr = dateToString(mDateTime,date);
        } catch (ParseException e) {
        }
        return dateStr;
    }

}
