/*
 * Thin string wrapper over SharedPrefs; reads and writes go straight through.
 */
package unnamed;

import android.content.Context;

/** The app's settings kept on the device, as strings (see {@link SharedPrefs}). */
public final class PrefsHelper {
    private final SharedPrefs prefs;

    private PrefsHelper(Context context) {
        prefs = SharedPrefs.getInstance(context);
    }

    public static PrefsHelper getInstance(Context context) {
        // Nothing is cached here: every call builds a new wrapper around what
        // SharedPrefs.getInstance returns.
        return new PrefsHelper(context);
    }

    public void put(String key, String value) {
        prefs.putString(key, value);
    }

    /** The value kept under key, or "" when none. */
    public String get(String key) {
        return prefs.getString(key);
    }
}
