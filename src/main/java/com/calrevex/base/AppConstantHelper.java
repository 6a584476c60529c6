package com.calrevex.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevex.model.ConstantFeed;
import com.calrevex.util.AppContextHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Reads and writes app-wide constants in the private preferences file "Calrevex".
 */
public class AppConstantHelper {
    public static final String PREF_NAME = "Calrevex";
    public static final String HOTLINE_DRAMA = "hotline_drama";
    public static final String HOTLINE_MOVIE = "hotline_movie";
    public static final String DRAMA_DEFAULT_MAX_SEAT = "drama_default_max_seat";
    public static final String NOTIFICATION_FLAG = "notification_flag";
    public static final String NOTIFICATION_URL = "notification_url";
    public static final String NOTIFICATION_CLICKED = "notification_clicked";
    public static final String NOTIFICATION_UPDATE = "notification_update";

    /**
     * Built on the first getInstance call, which also opens the preferences.
     * AppContextHolder.appContext must be set before that.
     */
    public static AppConstantHelper instance;
    public static SharedPreferences preferences;

    public static void initPreferences() {
        preferences = AppContextHolder.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static AppConstantHelper getInstance() {
        if (instance == null) {
            instance = new AppConstantHelper();
            initPreferences();
        }
        return instance;
    }

    /**
     * 保存SharedPreferences
     */
    public void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveConstantFeed(ConstantFeed feed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HOTLINE_DRAMA, feed.getHotline_drama());
        editor.putString(HOTLINE_MOVIE, feed.getHotline_movie());
        editor.putString(DRAMA_DEFAULT_MAX_SEAT, feed.getDrama_default_max_seat());
        editor.putString(NOTIFICATION_FLAG, feed.getNotification_flag());
        editor.putString(NOTIFICATION_URL, feed.getNotification_url());
        editor.putString(NOTIFICATION_CLICKED, feed.getNotification_clicked());
        editor.putString(NOTIFICATION_UPDATE, feed.getNotification_update());
        // All seven feed values are written in one apply, so readers see them as one update.
        editor.apply();
    }

    /** Same as {@link #loadConstantFeed()}. */
    public ConstantFeed getConstant() {
        return loadConstantFeed();
    }

    /** Same as {@link #saveConstantFeed(ConstantFeed)}. */
    public void setConstant(ConstantFeed feed) {
        saveConstantFeed(feed);
    }

    /**
     * Missing keys come back as "" for text values and "0" for the three notification flags.
     */
    public ConstantFeed loadConstantFeed() {
        ConstantFeed feed = new ConstantFeed();
        feed.setHotline_drama(preferences.getString(HOTLINE_DRAMA, ""));
        feed.setHotline_movie(preferences.getString(HOTLINE_MOVIE, ""));
        feed.setDrama_default_max_seat(preferences.getString(DRAMA_DEFAULT_MAX_SEAT, ""));
        feed.setNotification_flag(preferences.getString(NOTIFICATION_FLAG, "0"));
        feed.setNotification_url(preferences.getString(NOTIFICATION_URL, ""));
        feed.setNotification_clicked(preferences.getString(NOTIFICATION_CLICKED, "0"));
        feed.setNotification_update(preferences.getString(NOTIFICATION_UPDATE, "0"));
        return feed;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface
    KeyType {
    }
}
