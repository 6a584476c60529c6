package com.calrevex.trade.network;

import android.os.Process;

import com.calrevex.base.LoginHelper;
import com.calrevex.base.network.NetworkConfig;
import com.calrevex.base.util.AppConfig;
import com.meituan.android.movie.tradebase.net.IMovieNetEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class MovieNetEnvironmentImpl implements IMovieNetEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MovieNetEnvironmentImpl() {

    }

    @Override
    public Observable<String> getCityIdObservable() {
        return Observable.defer(MovieNetEnvironmentImpl::getIoScheduler);
    }

    @Override
    public int getAppVersionCode() {
        // Hard-coded; it does not follow the installed package's version.
        return 80001;
    }

    @Override
    public long getUserId() {
        return AppConfig.getInstance().getUserId();
    }

    @Override
    public String getToken() {
        return AppConfig.getInstance().getToken();
    }

    @Override
    public String getChannel() {
        return AppConfig.channel;
    }

    @Override
    public String getAppVersionName() {
        // Returns the platform label, not a version string.
        return "android";
    }

    @Override
    public long getCurrentTime() {
        return LoginHelper.getInstance().getCurrentTime();
    }

    @Override
    public String getDeviceId() {
        // Fixed label shared by every install, not a per-device id.
        return "calrevex";
    }

    @Override
    public String getUuid() {
        return LoginHelper.getInstance().getUuid();
    }

    @Override
    public double getLatitude() {
        return AppConfig.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return AppConfig.getInstance().getLongitude();
    }

    private static Observable<String> createIoScheduler() {
        // When PatchProxy reports support, a registered patch runs instead of the body below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6e5c48df073a0c70142cffc5c36193e", 4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6e5c48df073a0c70142cffc5c36193e", new Class[0], Observable.class);
        } else {
            // Raises the calling thread's priority before reading the city id; negative values are
            // higher priority on Android.
            Process.setThreadPriority(-4);
            return Observable.just(NetworkConfig.getInstance().getCityId());
        }
    }

    public static Observable<String> getIoScheduler() {
        return createIoScheduler();
    }

}
