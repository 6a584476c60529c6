/*
 * Provider interface with a city code, latitude and longitude as doubles, and an id getter and a
 * name getter for both the selected city and the located city.
 */
package com.calbefen.bridge;

import com.drarevel.android.serviceloader.IProvider;

/**
 * The user's city and position as the host app knows them (BridgeFactory.getLocationBridge()):
 * the selected city (chosen by the user) and the located city may differ.
 */
public interface ILocationBridge extends IProvider {
    String getCityCode();

    double getLat();

    double getLng();

    long getSelectedCityId();

    String getSelectedCityName();

    long getLocatedCityId();

    String getLocatedCityName();
}
