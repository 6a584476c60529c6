package com.meituan.android.movie.tradebase.net;

import rx.Observable;

/**
 * Request context supplied by the host; only the city id comes wrapped.
 */
public interface IMovieNetEnvironment {

    Observable<String> getCityIdObservable();

    long getUserId();

    String getToken();

    String getUuid();

    String getDeviceId();

    double getLatitude();

    double getLongitude();

    long getCurrentTime();

    String getChannel();

    int getAppVersionCode();

    String getAppVersionName();
}
