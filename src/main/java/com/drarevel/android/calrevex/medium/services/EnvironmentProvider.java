package com.drarevel.android.calrevex.medium.services;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.calrevex.base.UserManager;
import com.calrevex.base.util.AppEnvironment;
import com.drarevel.android.service.environment.IEnvironment;

/**
 * Reports environment values, most read straight from AppEnvironment statics. init must run before
 * getCityId, getLat, getLng or isDebug, because mAppContext is null until then.
 */
public class EnvironmentProvider implements IEnvironment {

    public AppEnvironment mAppContext;

    private boolean mDebug;

    @Override
    public void init(Context context) {
        mAppContext = AppEnvironment.getInstance();
        mDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getChannel() {
        return AppEnvironment.channel;
    }

    @Override
    public String getCityId() {
        // Concatenating with an empty string turns the selected city id into its text form.
        return mAppContext.getSelectedCityId() + "";
    }

    @Override
    public long getChannelId() {
        return 80001L;
    }

    @Override
    public String getDeviceId() {
        return AppEnvironment.deviceId;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getLaunch() {
        return AppEnvironment.appName;
    }

    @Override
    public double getLat() {
        return mAppContext.getLatitude();
    }

    @Override
    public int getLoginType() {
        return UserManager.getInstance().getRetryLimit();
    }

    @Override
    public String getLocationCitySync() {
        return null;
    }

    @Override
    public double getLng() {
        return mAppContext.getLongitude();
    }

    @Override
    public int getNetworkTypeId() {
        return AppEnvironment.getNetworkStatus();
    }

    @Override
    public String getMovieStid() {
        return "";
    }

    @Override
    public String getPushToken() {
        return AppEnvironment.pushToken;
    }

    @Override
    public String getUuid() {
        return AppEnvironment.uuid;
    }

    @Override
    public int getUserFrom() {
        return 1;
    }

    @Override
    public boolean isDebug() {
        return mDebug;
    }

    @Override
    public long getLocateCityId() {
        return mAppContext.getLocatedCityId();
    }

    @Override
    public String getFingerprint() {
        return AppEnvironment.fingerprintData;
    }
}
