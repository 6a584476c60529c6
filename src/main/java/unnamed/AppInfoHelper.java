/*
 * Groups the city and location lookups. City code and name, the GPS city and the coordinates come
 * straight from LocationUtil. The saved city id and the show-service city id live in the app_info
 * shared preferences. There is one shared instance; getInstance also remembers an application
 * context, which prefs falls back to when a caller passes null, with CalrevexApp's context as the
 * last fallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrevex.CalrevexApp;
import com.calrevex.util.LocationUtil;

/**
 * The city the user chose (code and name, kept by LocationUtil; the show service's city ids kept
 * here) and the GPS location.
 */
public class AppInfoHelper {
    private static final String PREFS = "app_info";
    private static final String KEY_CITY_ID = "city_id";
    private static final String KEY_DRAMA_CITY_ID = "drama_city_id";
    private static final AppInfoHelper INSTANCE = new AppInfoHelper();
    private static Context sContext;

    public static AppInfoHelper getInstance(Context context) {
        if (context != null) {
            // Keeps the application context rather than the given one, so this static field holds
            // no screen. A null argument leaves the earlier value in place.
            sContext = context.getApplicationContext();
        }
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the given context first, then the one kept by getInstance, then CalrevexApp's. This
        // lets reset and the static getters work before getInstance has ever received a context.
        Context c = context != null ? context : (sContext != null ? sContext : CalrevexApp.getAppContext());
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app's version name ("" when it cannot be read). */
    public static String getVersionName(Context context) {
        // The context is ignored; the value comes only from PreferenceHelper.versionName.
        return PreferenceHelper.versionName;
    }

    /** The version as a cache key suffix, e.g. "_7.2.0". */
    public static String getAppSuffix(Context context) {
        return "_" + getVersionName(context);
    }

    /** The channel the build was published through. */
    public static String getChannel(Context context) {
        return com.calrevex.util.SystemUtil.readChannel();
    }

    /** Forgets the saved show-service city ids. */
    public void reset() {
        // Clears the whole app_info file, so both saved city ids go. The city code and name kept
        // by LocationUtil stay.
        prefs(sContext).edit().clear().apply();
    }

    public static String getCityCode(Context context) {
        return LocationUtil.getCityCode(context);
    }

    public static String getCityName(Context context) {
        return LocationUtil.getCityName(context);
    }

    public static String getLastCityName(Context context) {
        // Reads the same value as getCityName.
        return LocationUtil.getCityName(context);
    }

    public static void saveCityCode(Context context, String cityCode) {
        LocationUtil.setCityCode(context, cityCode);
    }

    public static void saveCityName(Context context, String cityName) {
        LocationUtil.setCityName(context, cityName);
    }

    public static void saveCityId(Context context, String cityId) {
        prefs(context).edit().putString(KEY_CITY_ID, cityId).apply();
    }

    public static String getSavedCityId(Context context) {
        // Returns "" when no id was saved, and likewise in getDramaCityId.
        return prefs(context).getString(KEY_CITY_ID, "");
    }

    public static void saveDramaCityId(Context context, String cityId) {
        prefs(context).edit().putString(KEY_DRAMA_CITY_ID, cityId).apply();
    }

    public static String getDramaCityId(Context context) {
        return prefs(context).getString(KEY_DRAMA_CITY_ID, "");
    }

    public static String getGpsCityId() {
        return LocationUtil.getGpsCityCode();
    }

    public static String getGpsCityName() {
        return LocationUtil.getGpsCityName();
    }

    /** The GPS longitude. */
    public static Double getPointX() {
        return LocationUtil.getLongitude();
    }

    /** The GPS latitude. */
    public static Double getPointY() {
        return LocationUtil.getLatitude();
    }

    public static boolean isLocationAvailable() {
        // True whenever LocationUtil.getLocation returns any non-null object.
        return LocationUtil.getLocation() != null;
    }
}
