/*
 * Reads the score reward part of the app config back from a JSON string stored in
 * SharedPreferences. A missing store, a missing or empty value, and unparsable JSON all give null.
 */
package com.calrevex.model.json;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The score reward part of the app config, kept as JSON in the preferences.
 */
public class ScoreReward implements Serializable {
    /** The preference it is kept under. */
    public static final String PREF_KEY = "system_config_score_reward_json";

    /** The stored value, or null when none is stored or it is malformed. */
    public static ScoreReward readPreferences(SharedPreferences preferences) {
        String json = preferences == null ? null : preferences.getString(PREF_KEY, null);
        // Covers both an absent key, whose default here is null, and an empty stored string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ScoreReward.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
