package com.calrevex.mrn;

import android.os.Build;

import com.calrevex.base.init.DeviceIdUtil;
import com.calrevex.base.util.AppEnvironment;
import com.calrevex.util.CityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.user.UserManager;

/**
 * Supplies app identity to the container. UUID, version name and version code are read from
 * AppInfo on every call, so later changes to those fields show up.
 */
public class MrnAppConfig implements com.meituan.android.mrn.config.AppEnvironment {

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    @Override
    public String getUUID() {
        return AppEnvironment.uuid;
    }

    public boolean e() {
        return false;
    }


    @Override
    public String getVersionName() {
        return AppEnvironment.versionName;
    }

    public String d() {
        // Uses the same scheme and host that a() returns, plus a web path and an open url query
        // key.
        return "calrevex://com.calrevex.movie/web?url=";
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }

    public int k() {
        return AppEnvironment.versionCode;
    }

    public String a() {
        return "calrevex://com.calrevex.movie";
    }

    public boolean a(String appName) {
        return false;
    }

    @Override
    public int getAppId() {
        return 106;
    }

    @Override
    public String getAppName() {
        return "calrevex";
    }

    @Override
    public String getChannel() {
        return "Android";
    }

    public boolean h() {
        return false;
    }

    public boolean i() {
        return false;
    }

    public String j() {
        return null;
    }

    public String l() {
        return "wifi";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return UserManager.isLogin();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getToken() {
        return UserManager.getToken();
    }

    @Override
    public String getUserId() {
        return UserManager.getUserId();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdUtil.getDeviceId(com.calrevex.CalrevexApp.getAppContext());
    }

    /** 1 on wifi, 2 on a mobile network, 0 offline. */
    @Override
    public int getNetworkType() {
        android.content.Context context = com.calrevex.CalrevexApp.getAppContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return 0;
        }
        return NetworkUtils.isWifi(context) ? 1 : 2;
    }

    @Override
    public String getAppKey() {
        return b();
    }

    @Override
    public String getCityId() {
        return CityUtil.getCityId();
    }

    /** The app's scheme and host, which identify it to the container. */
    @Override
    public String getBundleId() {
        return a();
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public String getBuildType() {
        return "release";
    }

    @Override
    public boolean isSupported(String jsHandler) {
        return a(jsHandler);
    }
}
