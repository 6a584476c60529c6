/*
 * Stores string and boolean settings in one private SharedPreferences file, through a single
 * shared instance built on the first getInstance call. The version name is read only once, when
 * the class loads. Reads give false or "" for missing keys, and writes use apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.calrevex.CalrevexApp;

/**
 * The app's own preferences, and its version name.
 */
public class PreferenceHelper {
    private static final String PREFS = "calrevex_prefs";
    private static PreferenceHelper sInstance;
    /** The app's version name ("" when it cannot be read). */
    public static String versionName = readVersionName(CalrevexApp.getAppContext());
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // Taking the application context means the singleton never holds the caller's screen.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    /**
     * Runs while the class loads; if the app context is still null at that moment, versionName
     * stays "" for the whole process.
     */
    private static String readVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void save(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
