/*
 * Static aliases over CityLocationManager's city and location state, using the application context
 * where the caller passes none.
 */
package com.calrevex.util;

import android.content.Context;
import android.location.Location;

import com.calrevex.CalrevexApp;
import com.calrevex.base.util.AlipayConfig;

/**
 * The selected city and the device location as the screens ask for them; the state is
 * {@link CityLocationManager}'s.
 */
public class CityUtil extends CityLocationManager {

    public CityUtil(Context context) {
        super(context);
    }

    /** The selected city's id (the default city until one is chosen). */
    public static String getCityId() {
        return getCityId(CalrevexApp.getAppContext());
    }

    /** The city the drama screens use, falling back to the selected city. */
    public static String getLocalCityId(Context context) {
        String id = getDramaCityId(context);
        // A blank drama city falls back to the selected city, so the result is a drama city only
        // when one is stored.
        return StringUtils2.isNotBlank(id) ? id : getCityId(context);
    }

    /** The selected city's code. */
    public static String getCityCode(Context context) {
        return getCityNewCode(context);
    }

    /**
     * Writes through setCityNewCode; getCityCode reads the same value back.
     */
    public static void setCityCode(Context context, String cityCode) {
        setCityNewCode(context, cityCode);
    }

    public static double getLatitude() {
        return getLastLatitude();
    }

    public static double getLongitude() {
        return getLastLongitude();
    }

    public static Location getCurrentLocation() {
        return getLastLocation();
    }

    /** The address of the last location fix, or "". */
    public static String getAddress(Context context) {
        // A null address becomes "" so callers can append it directly.
        String address = getGpsAddress();
        return address == null ? "" : address;
    }

    /** Forgets the cached city ids, so they are read again from the preferences. */
    public static void invalidateCache(Context context) {
        // Blanks the inherited cityId and dramaCityId fields and never uses the context. It also
        // empties the Alipay auth code and seller id.
        cityId = "";
        dramaCityId = "";
        AlipayConfig.setAuthCode("");
        AlipayConfig.setSellerId("");
    }
}
