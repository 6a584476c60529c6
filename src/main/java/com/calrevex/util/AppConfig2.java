/*
 * Static device and install values, each computed once when the class is first loaded and never
 * refreshed afterwards, for requests and shared pages to read.
 */
package com.calrevex.util;

import android.os.Build;

import com.calrevex.CalrevexApp;
import com.calrevex.base.init.DeviceIdUtil;

/**
 * Values of the device and the install that requests and shared pages carry.
 */
public final class AppConfig2 {
    /** Cities listed first in the city picker. */
    public static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "重庆", "天津", "西安", "苏州"};

    public static String deviceName = Build.MODEL;
    public static String deviceVersion = Build.VERSION.RELEASE;
    public static String mobileType = "android";
    public static String appSource = Constant.APP_SOURCE;
    /**
     * Read through DeviceIdUtil with the application context; imei holds the same value.
     */
    public static String deviceId = DeviceIdUtil.getDeviceId(CalrevexApp.getAppContext());
    public static String imei = deviceId;
    /** The city selected when these values were first read. */
    public static String cityId = CityLocationManager.getCityId(CalrevexApp.getAppContext());
    /**
     * Like cityId, a snapshot; choosing another city later does not update it here.
     */
    public static String cityCode = CityLocationManager.getCityNewCode(CalrevexApp.getAppContext());

    private AppConfig2() {
    }
}
