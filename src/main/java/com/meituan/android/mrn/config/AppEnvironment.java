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

    /**
     * The host's environment as registered with MRNConfigRegistry; null before registration.
     */
    static AppEnvironment getInstance() {
        MRNConfigRegistry registry = MRNConfigRegistry.getInstance();
        return registry == null ? null : registry.getAppEnvironment();
    }

    /**
     * The host app's version code, read from its package.
     */
    default int getAppVersionCode() {
        android.content.Context context = com.meituan.android.mrn.common.MRNEnvironment.getContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Version of the MRN SDK this build carries.
     */
    default String getMRNVersion() {
        return MRN_VERSION;
    }

    String MRN_VERSION = "3.1115.0";
}
