/*
 * A shared singleton whose getters read CityUtil and LoginHelper on every call, so they report
 * current values and not values stored at startup. The fields channel and debug are public mutable
 * statics that any code may reassign.
 */
package com.calrevex.base.util;

import com.calrevex.base.LoginHelper;
import com.calrevex.util.CityUtil;
import com.calrevex.util.Constant;

/**
 * The values the movie module's requests carry: the selected city, the user and the location.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /** The channel the build was published through. */
    public static String channel = Constant.APP_SOURCE;
    /** Debug builds show errors that release builds swallow. */
    public static boolean debug = false;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The selected city's id, 0 when it is not a number. */
    public long getCityId() {
        try {
            // Trims before parsing, so " 10 " gives 10. A null id (NullPointerException) or text
            // such as "bj" (NumberFormatException) is caught as a RuntimeException and gives 0.
            return Long.parseLong(CityUtil.getCityId().trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public long getUserId() {
        return LoginHelper.getInstance().getUserId();
    }

    public String getToken() {
        return LoginHelper.getInstance().getToken();
    }

    public double getLatitude() {
        return CityUtil.getLatitude();
    }

    public double getLongitude() {
        return CityUtil.getLongitude();
    }
}
