/*
 * sync must run before getOpenUDID, which returns null until then. sync loads the id from
 * preferences. On the first run it picks ANDROID_ID or a random value and stores it with commit,
 * so the id is on disk before sync returns. openUDID and initialized are static and shared by the
 * whole process.
 */
package org.teldetix.playsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The device's open UDID (as the OpenUDID library hands it out): Settings.Secure.ANDROID_ID, or a
 * random 64-bit hex id where there is none, kept in the app's preferences so it stays the same.
 */
public class OpenUDID_manager {
    private static final String PREFS_NAME = "openudid_prefs";
    private static final String PREF_KEY = "openudid";

    private static String openUDID;
    private static boolean initialized;

    public static synchronized void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_KEY, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An id that is null, shorter than 15 characters, or equal to the fixed value here is
            // replaced by a random one.
            if (id == null || id.length() < 15 || "9774d56d682e549c".equals(id)) {
                // Built from 64 random bits and printed in base 16 without leading zeros, so it
                // can be shorter than 16 digits; any value below 2^60 gives 15 digits or fewer.
                id = new BigInteger(64, new SecureRandom()).toString(16);
            }
            prefs.edit().putString(PREF_KEY, id).commit();
        }
        openUDID = id;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getOpenUDID() {
        return openUDID;
    }
}
