package com.drarevel.android.service.environment;

import com.drarevel.android.serviceloader.IProvider;

public interface IEnvironment extends IProvider {
    /**
     * Known values that getChannelId() is compared against. These int constants widen to long in
     * the comparison.
     */
    int CHANNELID_AIMOVIE = 1;
    int CHANNELID_AIMEITUAN = 3;
    int CHANNELID_DIANPING = 6;
    int CHANNELID_CALREVEX = 80001;

    /**
     * app channel
     */
    String getChannel();

    long getChannelId();

    String getDeviceModel();

    String getMovieStid();

    /**
     * The city id is a String here, while getLocateCityId returns a long.
     */
    String getCityId();

    /***
     * uuid
     */
    String getUuid();

    String getFingerprint();

    /**
     * push token
     */
    String getPushToken();

    /**
     * 定位cityId long
     */
    long getLocateCityId();

    /**
     * 同步的
     */
    String getLocationCitySync();

    /**
     * 经纬度
     */
    double getLng();

    double getLat();

    String getLaunch();

    int getLoginType();

    int getUserFrom();

    /**
     * @return 网络类型
     */
    int getNetworkTypeId();

    boolean isDebug();

    String getDeviceId();
}
