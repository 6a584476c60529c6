/*
 * Keeps one process-wide wrapper around PreferenceHelper and passes string reads and writes on to
 * it.
 */
package unnamed;

import android.content.Context;

/** The app's own preferences and its version name (see {@link PreferenceHelper}). */
public final class PrefHelper {
    /** The app's version name ("" when it cannot be read). */
    public static String versionName = PreferenceHelper.versionName;
    /**
     * Created by the first getInstance call; the context given in later calls is ignored.
     */
    private static PrefHelper instance;
    private final PreferenceHelper prefs;

    private PrefHelper(Context context) {
        prefs = PreferenceHelper.getInstance(context);
    }

    public static synchronized PrefHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefHelper(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // Goes through apply, so the value is readable at once and reaches disk in the background.
        prefs.save(key, value);
    }

    public String getString(String key) {
        return prefs.getString(key);
    }
}
