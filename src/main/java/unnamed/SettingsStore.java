package unnamed;

import android.content.Context;

/** The app's settings kept on the device, as numbers (see {@link SharedPrefs}). */
public final class SettingsStore {
    private final SharedPrefs prefs;

    private SettingsStore(Context context) {
        prefs = SharedPrefs.getInstance(context);
    }

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.putInt(key, value);
    }
}
