/*
 * Process-wide singleton that keeps three strings from init and serves them through getters. All
 * three start as empty strings and stay empty until init runs.
 */
package com.sankuai.titans;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The host app's identity as Titans reports it: app id, device id and app version. */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    private volatile String appId = "";
    private volatile String deviceId = "";
    private volatile String appVersion = "";

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /** Set by the host at start-up; the version is read from the package. */
    public void init(Context context, String appId, String deviceId) {
        // Null ids become empty strings, so the getters never return null.
        this.appId = appId == null ? "" : appId;
        this.deviceId = deviceId == null ? "" : deviceId;
        // If the package lookup fails, including for a null context, the earlier version stays.
        // The ids are already stored before this step runs.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
