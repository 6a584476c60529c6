package com.meituan.android.movie.tradebase.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the "movie_config" preferences file; every key and its default come from
 * ConfigKey.
 */
public class MovieConfig {

    public static MovieConfig instance;

    /**
     * Created lazily on first use. The instance holds no state, because all values live in
     * preferences.
     */
    public static MovieConfig getInstance() {
        if (instance == null) {
            instance = new MovieConfig();
        }
        return instance;
    }

    public String getString(Context context, ConfigKey key) {
        SharedPreferences settings = context.getSharedPreferences("movie_config", Context.MODE_PRIVATE);
        return settings.getString(key.getKey(), key.getDefaultValue());
    }

    public boolean getBoolean(Context context, ConfigKey key) {
        SharedPreferences settings = context.getSharedPreferences("movie_config", Context.MODE_PRIVATE);
        // The default is parsed from its string form. Anything but "true" (any case) gives false,
        // so an empty default reads as false.
        return settings.getBoolean(key.getKey(), Boolean.parseBoolean(key.getDefaultValue()));
    }

    public void putString(Context context, ConfigKey key, String value) {
        SharedPreferences settings = context.getSharedPreferences("movie_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key.getKey(), value);
        // apply() writes to disk in the background, and reads through the same preferences see the
        // new value at once.
        editor.apply();
    }

    public void putBoolean(Context context, ConfigKey key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences("movie_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key.getKey(), value);
        editor.apply();
    }

    /**
     * Each constant pairs a stored key with a default kept as a string. Renaming a key string
     * leaves previously stored values unreachable.
     */
    public enum ConfigKey {

        VERSION_CODE("movie_version_code", "0"),
        IS_FIRST("is_first_time", "true"),
        /**
         * 上次弹出视频播放提醒的时间
         */
        VIDEO_PLAY_ALERT("video_play_alert_last_time", "0"),
        PAYSEAT_NEED_POPUP_COUNTDOWN_PROMPT("payseat_need_popup_countdown_prompt", "true"),
        IS_FIRST_SHOW_GUIDE_DIALOG("flag_first_show_guide_download_drarevel_dialog", String.valueOf(true)),

        /**
         * 红包窗口的显示次数
         */
        RED_ENVELOP_WINDOW("red_envelop_window_count",""),
        MOVIE_SELECT_SEAT_LAYER("movie_select_seat_layer_exist",String.valueOf(false)),

        /**
         * This semicolon ends the constant list, so new keys go above it.
         */
        ;


        public String key;
        public String defaultValue;

        ConfigKey(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public String getKey() {
            return key;
        }
    }
}
