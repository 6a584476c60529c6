package com.zalnovan.cinema.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class YPMovieSchedule implements UnProguardable, Serializable {
    public String movieId;
    public String movieName;
    public String posterUrl;
    public String score;                //评分
    public String scoreCount;
    public String longs;                //片长
    public String date;                 //日期
    public String tags;                 //类型
    public String director;             //导演
    public String actor;                //主演
    public String seenCount;
    public String wantCount;
    public String version;
    public List<YPMovieScheduleContent> sche;
    public transient int index;     //影片位置

    public int isMovieDis;
    public List<YPCinemaFilmDiscount> disLabel;

    private transient YPMovieScheduleContent mSelectedDay;

    public YPMovieScheduleContent setSelectedDayByDate(String selectedDay) {
        setSelectedDay(findScheduleDay(selectedDay));
        return getSelectedDay();
    }

    /**
     * Returns the day whose date equals the argument, or else the first day. Returns null when
     * sche is null or empty.
     */
    public YPMovieScheduleContent findScheduleDay(String date) {
        if (sche == null || sche.isEmpty())
            return null;
        for (YPMovieScheduleContent movieSchedule : sche) {
            if (!TextUtils.isEmpty(movieSchedule.date) && TextUtils.equals(movieSchedule.date, date)) {
                return movieSchedule;
            }
        }
        return sche.get(0);
    }

    /**
     * Clears the old day's flag first, so at most one day here is marked selected. Null picks the
     * first day; a day not in sche throws, though any day is accepted when sche is null.
     */
    @Nullable
    public YPMovieScheduleContent setSelectedDay(YPMovieScheduleContent mSelectedDay) {
        if(this.mSelectedDay != null)
            this.mSelectedDay.setSelected(false);
        if (mSelectedDay == null) {
            if (sche != null && sche.size() > 0) {
                this.mSelectedDay = sche.get(0);
            }
        } else {
            if (sche != null && !sche.contains(mSelectedDay)) {
                throw new IllegalArgumentException("schedule is not in this list!!");
            }
            this.mSelectedDay = mSelectedDay;
        }
        if(this.mSelectedDay != null)
            this.mSelectedDay.setSelected(true);
        return this.mSelectedDay;
    }

    /**
     * Lazily selects the first day on first access, and stays null when sche is empty.
     */
    @Nullable
    public YPMovieScheduleContent getSelectedDay() {
        if (mSelectedDay == null) {
            setSelectedDay(null);
        }
        return mSelectedDay;
    }

    /**
     * score is ten times the shown value: "85" gives "8.5", and a null or unparsable score gives
     * "0.0".
     */
    public String getFilmScoreStr() {
        int score_num = 0;
        try {
            score_num = Integer.parseInt(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BigDecimal b = new BigDecimal(score_num / 10.0F).setScale(1, RoundingMode.HALF_UP);
        return b.toPlainString();
    }

    /**
     * Checks only the selected day's date. It reads the field directly, so it returns false until
     * a day has been selected.
     */
    public boolean hasDailyDiscount() {
        if(disLabel == null || disLabel.isEmpty() || mSelectedDay == null)
            return false;

        YPCinemaFilmDiscount discount = null;
        for(YPCinemaFilmDiscount tmp : disLabel){
            if(TextUtils.equals(mSelectedDay.date, tmp.date)){
                discount = tmp;
                break;
            }
        }

        if(discount == null || discount.info == null || discount.info.isEmpty())
            return false;

        for(YPCinemaFilmDiscountInfo info: discount.info){
            if(TextUtils.isEmpty(info.disId))
                continue;
            return true;
        }

        return false;
    }

    /**
     * True if any date has an entry with a non-empty disId.
     */
    public boolean hasDiscount(){
        if(disLabel == null || disLabel.isEmpty()){
            return false;
        }

        for(YPCinemaFilmDiscount discount: this.disLabel){
            if(discount == null || discount.info == null || discount.info.isEmpty())
                continue;
            for(YPCinemaFilmDiscountInfo info: discount.info){
                if(info != null && !TextUtils.isEmpty(info.disId))
                    return true;
            }
        }
        return false;
    }
}
