/*
 * Passes string reads and writes straight to SharedPrefs; getInstance builds a new wrapper on
 * every call.
 */
package unnamed;

import android.content.Context;

/** The app's settings kept on the device (see {@link SharedPrefs}). */
public final class PrefsManager {
    private final SharedPrefs prefs;

    private PrefsManager(Context context) {
        prefs = SharedPrefs.getInstance(context);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public String getString(String key) {
        // The value for a missing key is whatever SharedPrefs.getString gives.
        return prefs.getString(key);
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }
}
