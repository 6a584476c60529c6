package com.calrevex.trade.bridge;

import android.content.Context;
import android.os.Process;

import com.calrevex.base.network.FingerprintHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.movie.tradebase.bridge.IMovieCommon;

import rx.Observable;

public class MovieCommonProvider implements IMovieCommon {
    @Override
    public long cityId() {
        return AppEnvironment.getInstance().getSelectedCityId();
    }

    @Override
    public String cityName() {
        return AppEnvironment.getInstance().getSelectedCityName();
    }

    @Override
    public String versionName() {
        return AppEnvironment.versionName;
    }

    @Override
    public String orderSource() {
        // Fixed values; they do not depend on the environment.
        return "calrevex";
    }

    @Override
    public String clientType() {
        return "android";
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public String deviceId() {
        return AppEnvironment.deviceId;
    }

    @Override
    public Observable<String> createFingerprint() {
        return Observable.defer(() -> {
            // defer runs both the priority change and the fingerprint read at subscription, on the
            // subscribing thread. The raised priority stays on that thread afterwards.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
            return Observable.just(FingerprintHolder.getInstance().getFingerprint());
        });
    }
}
