/*
 * Thin wrapper that hands string and boolean reads and writes to SharedPrefs.
 */
package unnamed;

import android.content.Context;

/** The app's settings kept on the device (see {@link SharedPrefs}). */
public final class AppPreferences {
    private final SharedPrefs prefs;

    private AppPreferences(Context context) {
        prefs = SharedPrefs.getInstance(context);
    }

    /**
     * Builds a new wrapper on every call; any shared state lives in the SharedPrefs instance it
     * looks up.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public String getString(String key) {
        // Takes no default, so what a missing key returns is decided by SharedPrefs.
        return prefs.getString(key);
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }
}
