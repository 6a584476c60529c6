/*
 * Static access to a private preferences file of its own, separate from PreferenceHelper's. Every
 * call looks the file up again through the application context, so nothing is held between calls.
 * All writes go through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevex.CalrevexApp;

/** Per-ticket flags of the ticket card screens (alarm set, liked ...), kept on the device. */
public final class PrefsStore {
    private static final String PREFS = "calrevex_card_prefs";

    private PrefsStore() {
    }

    /**
     * Every method needs CalrevexApp.getAppContext() to be set already; a null context throws
     * NullPointerException here.
     */
    private static SharedPreferences prefs() {
        return CalrevexApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * A missing key gives "", not null.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
