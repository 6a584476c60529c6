/*
 * Implemented by the host; three String getters supply the app name, version and UUID.
 */
package com.meituan.android.common.statistics.Interface;

/**
 * What the statistics SDK needs to know about the app to fetch its config.
 */
public interface IEnvironment {

    String getAppName();

    String getAppVersion();

    String getUUID();
}
