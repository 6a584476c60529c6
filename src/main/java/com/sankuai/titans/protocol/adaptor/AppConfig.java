package com.sankuai.titans.protocol.adaptor;

/**
 * Settings supplied by the host; getFeatureFlags groups the cache, debug and preload switches.
 */
public interface AppConfig {

    String getAppName();

    String getAppVersion();

    String getChannel();

    boolean geolocationEnable();

    boolean isOfflineEnabled();

    boolean isDebuggable();

    FeatureFlags getFeatureFlags();

}
