/*
 * Provider interface whose four getters return app and device identifiers as strings.
 */
package com.calbefen.bridge;

import com.drarevel.android.serviceloader.IProvider;

/**
 * App identity values the show module needs, provided by the host app through the service
 * loader (BridgeFactory.getBaseBridge()).
 */
public interface IBaseBridge extends IProvider {
    String getUUID();

    String getVersionName();

    String getPushToken();

    String getDeviceId();
}
