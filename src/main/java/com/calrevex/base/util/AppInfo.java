package com.calrevex.base.util;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public String uuid;
    public String versionName;
    public String versionCode;
    public String LogUtils;
    public String SnifferLogger;
    public String LocationUtils;
    public String MapUuidProvider;
    public String appName;
    public String appIcon;
    public String appSize;
    public String appURL;
    public String appVersion;
    public String appdesc;

    public String getAppName() {
        return appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppdesc(String appdesc) {
        this.appdesc = appdesc;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getAppdesc() {
        return appdesc;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
