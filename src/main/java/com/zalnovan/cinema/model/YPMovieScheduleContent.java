package com.zalnovan.cinema.model;

import android.content.Context;

import com.calrevex.R;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ScheduleDateFormatter;

public class YPMovieScheduleContent implements UnProguardable, Serializable {

    private transient long dateTime = -1;
    public String date;
    private transient String dateTitle;
    public List<YPMovieDailySchedule> info;
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Package-private, so only classes in this package, such as YPMovieSchedule, can change the
     * flag.
     */
    void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<YPMovieDailySchedule> getFilmSchedulesAvailabel() {
        return this.info;
    }

    public String getDateTitle(Context context) {
        // Built once and cached, so a title made just before midnight keeps its today or tomorrow
        // label.
        if (this.dateTitle == null) {
            try {
                String titlePrefix = "";
                Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                calendar.setTime(simpleDateFormat.parse(date));
                dateTime = calendar.getTimeInMillis();

                long nowTm = System.currentTimeMillis() / 1000;
                // Seconds from now to midnight at the start of date, in the device time zone. At
                // 20:00, tomorrow's midnight is 14400 s ahead and gets the tomorrow prefix, while
                // today's midnight lies within the past 86400 s.
                long delta = calendar.getTimeInMillis() / 1000 - nowTm;

                String title;
                if (delta < -60 * 60 * 24) {
                    title = ScheduleDateFormatter.formatDate(context, calendar);
                } else if (delta >= -60 * 60 * 24 && delta <= 0) {
                    //今天
                    titlePrefix = context.getString(R.string.yp_sched_date_today);
                    title = ScheduleDateFormatter.formatDate(context, calendar);
                } else if (delta > 0 && delta <= (60 * 60 * 24)) {
                    //明天
                    titlePrefix = context.getString(R.string.yp_sched_date_tomorrow);
                    title = ScheduleDateFormatter.formatDate(context, calendar);
                } else if (delta > (60 * 60 * 24) && delta < (60 * 60 * 24 * 2)) {
                    //后天
                    titlePrefix = context.getString(R.string.yp_sched_date_after_tomorrow);
                    title = ScheduleDateFormatter.formatDate(context, calendar);
                } else {
                    title = ScheduleDateFormatter.formatDate(context, calendar);
                    titlePrefix = ScheduleDateFormatter.formatDayLabel(date, "yyyyMMdd", context);
                }
                dateTitle = titlePrefix + title;
            } catch (Exception e) {
                // For a null or unparsable date, the title falls back to the raw date string.
                dateTitle = date;
                e.printStackTrace();
            }
        }
        return dateTitle;
    }
}
