package com.meituan.mars.android.libmain.updater;

import android.content.Context;

import com.meituan.mars.android.libmain.provider.PackageInfoProvider;
import com.meituan.mars.android.libmain.utils.LogUtils;

/**
 * Snapshot of the host app's package name and version, used as query parameters for the config
 * URL.
 */
public class SourceAppInfo {
    public String sourceAppName;
    public String sourceAppVersion;
    public String sdkVersion;

    /**
     * With a null context or provider, every field, sdkVersion included, stays null.
     */
    public SourceAppInfo(Context context) {
        if (context == null) {
            return;
        }
        PackageInfoProvider applicationInfos = PackageInfoProvider.getInstance(context);
        if (applicationInfos == null) {
            return;
        }
        sourceAppName = applicationInfos.packageName;
        sourceAppVersion = applicationInfos.versionName;
        sdkVersion = "1.0.18.3";
    }

    public String getSourceAppName() {
        return sourceAppName;
    }

    public String getSourceAppVersion() {
        return sourceAppVersion;
    }

    public String getSdkVersion() {
        // Logs on every call.
        LogUtils.d("sdkVersion :" + sdkVersion);
        return sdkVersion;
    }
}
