/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Typed getters read a key
 * with a default, and each setter writes one key and applies it. onCityChanged only raises the
 * static cityChanged flag in AppConstants and touches no stored preference.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings kept on the device (flags such as guides shown, the last phone number). */
public class SharedPrefs {
    private static final String PREFS = "calrevex_shared_prefs";
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        // The application context is kept, not the caller's, so the singleton never holds a screen
        // alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each create an instance. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    /** The user picked another city: screens showing city data load it again. */
    public static void onCityChanged(Context context) {
        AppConstants.cityChanged = true;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, never null.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
