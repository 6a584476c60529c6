/*
 * Holds one seat-map theme and reads the stored theme list back from SharedPreferences by parsing
 * that JSON string with Gson.
 */
package com.calrevex.model.json;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A seat-map theme of the app config: its id and the picture URLs of chosen, sold and couple
 * (love) seats.
 */
public class ThemeData implements Serializable {
    /** The preference the themes are kept under (a JSON list). */
    public static final String PREF_KEY = "system_config_theme_json";

    public String themeid;
    public List<String> alreadychoose;
    public List<String> alreadySold;
    public List<String> loveChoose;
    public List<String> loveSold;

    /** The stored themes, or null when none are stored or they are malformed. */
    public static List<ThemeData> readPreference(SharedPreferences preferences) {
        // A null preferences object is handled the same way as a missing key: nothing is stored.
        String json = preferences == null ? null : preferences.getString(PREF_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken keeps the List<ThemeData> element type, so Gson builds
            // ThemeData objects instead of generic maps.
            return new Gson().fromJson(json, new TypeToken<List<ThemeData>>() {
            }.getType());
        } catch (RuntimeException e) {
            // Malformed JSON makes Gson throw a runtime exception such as JsonSyntaxException. It
            // becomes null here, the same result as no stored value.
            return null;
        }
    }
}
