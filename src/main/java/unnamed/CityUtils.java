/*
 * Static pass-throughs to AppInfoHelper for the city code and name stored for the user. Nothing is
 * cached here.
 */
package unnamed;

import android.content.Context;

/** The city the user chose (code and name). */
public final class CityUtils {
    private CityUtils() {
    }

    public static String getCityCode(Context context) {
        return AppInfoHelper.getCityCode(context);
    }

    public static String getCityName(Context context) {
        return AppInfoHelper.getCityName(context);
    }
}
