package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ConstantFeed implements Serializable {
    /**
     * Simple class name, used as a tag.
     */
    public static final String TAG = ConstantFeed.class.getSimpleName();
    /**
     * Kept as text as received. Any numeric use needs parsing and handling of null or non-numeric
     * values.
     */
    public String drama_default_max_seat; //演出 允许购买的最大座位
    public String hotline_drama; //演出热线
    public String hotline_movie; //电影热线
    /**
     * The notification fields are stored as raw strings; no format is checked here.
     */
    public String notification_clicked;
    public String notification_flag;
    public String notification_update;
    public String notification_url;

    public String getDrama_default_max_seat() {
        return drama_default_max_seat;
    }

    public String getHotline_drama() {
        return hotline_drama;
    }

    public String getHotline_movie() {
        return hotline_movie;
    }

    public String getNotification_clicked() {
        return notification_clicked;
    }

    public String getNotification_flag() {
        return notification_flag;
    }

    public String getNotification_update() {
        return notification_update;
    }

    public String getNotification_url() {
        return notification_url;
    }

    public void setDrama_default_max_seat(String drama_default_max_seat) {
        this.drama_default_max_seat = drama_default_max_seat;
    }

    public void setHotline_drama(String hotline_drama) {
        this.hotline_drama = hotline_drama;
    }

    public void setHotline_movie(String hotline_movie) {
        this.hotline_movie = hotline_movie;
    }

    public void setNotification_clicked(String notification_clicked) {
        this.notification_clicked = notification_clicked;
    }

    public void setNotification_flag(String notification_flag) {
        this.notification_flag = notification_flag;
    }

    public void setNotification_update(String notification_update) {
        this.notification_update = notification_update;
    }

    public void setNotification_url(String notification_url) {
        this.notification_url = notification_url;
    }
}
