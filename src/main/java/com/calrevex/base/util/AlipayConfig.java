package com.calrevex.base.util;

import java.util.HashSet;

/**
 * Mutable static settings for the Alipay flow. Every field is public and the setters add no
 * checks, so any class can overwrite a value directly.
 */
public class AlipayConfig {
    
    /**
     * String fields start as "" rather than null, so readers need no null check until a setter
     * stores null.
     */
    public static String userId = "";
    public static String authToken = "";
    /**
     * Defaults to "AS01" until setChannelCode replaces it.
     */
    public static String channelCode = "AS01";
    /**
     * These fields hold key names, not user data.
     */
    public static String alipayUserIdKey = "alipay_user_id";
    public static String appIdKey = "app_id";
    public static String authCodeKey = "auth_code";
    public static String alipayCalrevexVersionKey = "alipay_calrevex_version";
    public static String alipayClientVersionKey = "alipay_client_version";
    /**
     * A fixed array of eleven city names. getCityList returns this same array, so writing into it
     * changes it for every caller.
     */
    public static final String[] cityList = {"上海", "北京", "广州", "深圳", "武汉", "天津", "西安", "南京", "杭州", "成都", "重庆"};
    public static String selectedCity = "";
    public static String cityName = "";
    public static String locatedCity = "";
    public static String clientVersion = "";
    public static String sessionId = "";
    public static String authCode = "";
    public static String sellerId = "";
    /**
     * loggedIn, debugMode and testMode all start false.
     */
    public static boolean loggedIn = false;
    public static boolean debugMode = false;
    public static boolean testMode = false;

    static {
        new HashSet<>();
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        AlipayConfig.sessionId = sessionId;
    }

    public static String getCityName() {
        return cityName;
    }

    public static void setCityName(String cityName) {
        AlipayConfig.cityName = cityName;
    }

    public static String getLocatedCity() {
        return locatedCity;
    }

    public static void setLocatedCity(String locatedCity) {
        AlipayConfig.locatedCity = locatedCity;
    }

    public static String getSelectedCity() {
        return selectedCity;
    }

    public static void setSelectedCity(String selectedCity) {
        AlipayConfig.selectedCity = selectedCity;
    }

    /** The app's version name. */
    public static String getVersion() {
        return com.calrevex.util.NetworkUtils.getAppVersion();
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static void setClientVersion(String clientVersion) {
        AlipayConfig.clientVersion = clientVersion;
    }

    public static String getAuthCode() {
        return authCode;
    }

    public static void setAuthCode(String authCode) {
        AlipayConfig.authCode = authCode;
    }

    public static String getSellerId() {
        return sellerId;
    }

    public static void setSellerId(String sellerId) {
        AlipayConfig.sellerId = sellerId;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AlipayConfig.loggedIn = loggedIn;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        AlipayConfig.debugMode = debugMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AlipayConfig.testMode = testMode;
    }

    public static String[] getCityList() {
        return cityList;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        AlipayConfig.userId = userId;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        AlipayConfig.authToken = authToken;
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static void setChannelCode(String channelCode) {
        AlipayConfig.channelCode = channelCode;
    }
}
