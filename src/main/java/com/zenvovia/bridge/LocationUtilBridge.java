package com.zenvovia.bridge;

import android.content.Context;

import com.zenvovia.DramaLocation;
import com.calrevex.base.util.AppEnvironment;
import com.calbefen.bridge.ILocationBridge;

/**
 * Location bridge whose values are read on every call. The selected city and the located city are
 * separate values and may differ.
 */
public class LocationUtilBridge implements ILocationBridge {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getCityCode() {
        // The city code comes from DramaLocation, not AppEnvironment like the other getters, so it
        // is not guaranteed to match getSelectedCityId.
        return DramaLocation.getCityId();
    }


    @Override
    public double getLat() {
        return AppEnvironment.getInstance().getLatitude();
    }

    @Override
    public double getLng() {
        return AppEnvironment.getInstance().getLongitude();
    }

    @Override
    public long getSelectedCityId() {
        return AppEnvironment.getInstance().getSelectedCityId();
    }

    @Override
    public String getSelectedCityName() {
        return AppEnvironment.getInstance().getSelectedCityName();
    }

    @Override
    public long getLocatedCityId() {
        return AppEnvironment.getInstance().getLocatedCityId();
    }

    @Override
    public String getLocatedCityName() {
        return AppEnvironment.getInstance().getLocatedCityName();
    }
}
