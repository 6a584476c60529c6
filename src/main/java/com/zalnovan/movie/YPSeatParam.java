package com.zalnovan.movie;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPSeatParam implements UnProguardable, Serializable {

    // movie
    public String moiveName;
    public String movieLong;
    public String movieId;
    // cinema
    public String cinemaId;

    // schedule
    public String openTime;
    public String opendate;
    public String scheduleId;
    public String pId;
    public String roomType;

    public int ticket;

    // seat
    public String seatInfo;
    public String cardNo;

    /**
     * Requires cinema, movie, name, schedule, pId, date and time to be non-empty. The ticket count
     * must be at least 1, but only when isCheckTicket is set. movieLong, roomType, seatInfo and
     * cardNo are never checked.
     */
    public boolean isValid(boolean isCheckTicket) {
        if (TextUtils.isEmpty(cinemaId) ||
                TextUtils.isEmpty(movieId) ||
                TextUtils.isEmpty(moiveName) ||
                TextUtils.isEmpty(scheduleId) ||
                TextUtils.isEmpty(pId) ||
                TextUtils.isEmpty(opendate) ||
                TextUtils.isEmpty(openTime) ||
                (isCheckTicket && ticket < 1)) {
            return false;
        }

        return true;
    }
}
