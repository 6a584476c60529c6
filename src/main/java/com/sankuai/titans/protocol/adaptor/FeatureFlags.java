package com.sankuai.titans.protocol.adaptor;

/**
 * Returned by AppConfig.getFeatureFlags; each method is a single on/off switch.
 */
public interface FeatureFlags {

    boolean isCacheEnabled();

    boolean isDebugEnabled();

    boolean isPreloadEnabled();
}
