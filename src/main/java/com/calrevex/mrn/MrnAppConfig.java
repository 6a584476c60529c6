package com.calrevex.mrn;

import com.calrevex.base.util.AppInfo;
import com.meituan.android.mrn.config.AppEnvironment;

/**
 * Supplies app identity to the container. UUID, version name and version code are read from
 * AppInfo on every call, so later changes to those fields show up.
 */
public class MrnAppConfig implements AppEnvironment {

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String getUUID() {
        return AppInfo.uuid;
    }

    @Override
    public boolean e() {
        return false;
    }


    @Override
    public String getVersionName() {
        return AppInfo.versionName;
    }

    @Override
    public String d() {
        // Uses the same scheme and host that a() returns, plus a web path and an open url query
        // key.
        return "calrevex://com.calrevex.movie/web?url=";
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public String g() {
        return null;
    }

    @Override
    public int k() {
        return AppInfo.versionCode;
    }

    @Override
    public String a() {
        return "calrevex://com.calrevex.movie";
    }

    @Override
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

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public boolean i() {
        return false;
    }

    @Override
    public String j() {
        return null;
    }

    @Override
    public String l() {
        return "wifi";
    }
}
