package com.calbefen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static PrefsStore instance;
    public static SharedPreferences prefs;

    /**
     * The test is on the static prefs, which the constructor sets. Constructing a PrefsStore
     * directly therefore also replaces what every instance reads.
     */
    public static PrefsStore getInstance(Context mContext) {
        if (prefs == null) {
            instance = new PrefsStore(mContext.getApplicationContext());
        }

        return instance;
    }

    public PrefsStore(Context context) {
        // One private file named "Calrevex" backs all keys of all instances.
        prefs = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    /**
     * A missing key yields an empty string, not null.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void remove2(String key) {
        // apply() writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        prefs.edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * 根据提供的context在sharedPreferenced中获取是否展示引导页
     *
     * @return 是否显示引导页
     */
    public static boolean shouldShowHelp(Context context) {
        // Defaults to true, so the guide shows until clearShowHelp stores false.
        return PrefsStore.getInstance(context).getBoolean("SHOW_HELP", true);
    }

    /**
     * 根据提供的context从sharedPreferenced将要显示引导页的标记清除
     */
    public static void clearShowHelp(Context context) {
        PrefsStore.getInstance(context).putBoolean("SHOW_HELP", false);
    }



}
