package com.meituan.android.mrn.config;

/**
 * Host app facts set on the registry. The registry returns it as set, so it may be null.
 */
public interface AppEnvironment {

    boolean isDebug();

    boolean isLogin();

    String getOsVersion();

    String getUUID();

    String getToken();

    String getUserId();

    String getDeviceId();

    String getVersionName();

    int getNetworkType();

    int getAppId();

    String getAppKey();

    String getAppName();

    String getCityId();

    String getChannel();

    String getBundleId();

    boolean isOffline();

    String getBuildType();

    @Deprecated
    boolean isSupported(String jsHandler);
}
