/*
 * Host app identity supplied to MSI: app id and version, device UUID, user id and city id.
 */
package com.meituan.msi.provider;

/**
 * What the host app tells MSI about itself.
 */
public interface MsiProvider {

    String getAppId();

    String getAppVersion();

    String getUUID();

    String getUserId();

    String getCityId();
}
