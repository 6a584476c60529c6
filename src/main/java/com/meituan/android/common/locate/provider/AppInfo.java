package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.common.locate.platform.sniffer.SnifferLogger;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.sankuai.meituan.mapfoundation.mapuuid.MapUuidProvider;

/**
 * Holds app identity values in static fields; each construction overwrites the static packageName.
 */
public class AppInfo {

    public static AppInfo instance;

    public String versionName;

    public static String packageName;
    public static String deviceId;
    public static int networkStatus;
    public static int gpsStatus;
    public static String channelInfo = "";
    public static String fallbackUuid = "";

    /**
     * A null context leaves versionName null and packageName unchanged. A lookup failure is only
     * logged, so versionName also stays null.
     */
    public AppInfo(Context context) {
        if (null == context) {
            return;
        }
        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.log(AppInfo.class, e);
        }
    }

    /**
     * Only the first call's context is used. Later calls return the cached instance even if given
     * another context.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    /**
     * Fills packageName lazily from ContextProvider. An empty value or the literal "null" in any
     * case is reported, but still returned.
     */
    public static String getPackageName(){
        Context context = ContextProvider.getAppContext();
        if(TextUtils.isEmpty(packageName) && context != null) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(packageName) || (packageName != null && TextUtils.equals(packageName.toLowerCase(),"null"))) {
            SnifferLogger.report(new SnifferLogger.SnifferEvent("locate_basic_info", "locate_basic_info", "packageName is "+packageName, ""));
        }
        return packageName;

    }

    public static void setGpsStatus(int gpsStatus) {
        AppInfo.gpsStatus = gpsStatus;
    }

    public static void setDeviceId(String did) {
        deviceId = did;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setChannelInfo(String channel) {
        channelInfo = channel;
    }

    public static String getChannelInfo() {
        return channelInfo;
    }

    public static void setFallbackUuid(String fallbackUuid) {
        AppInfo.fallbackUuid = fallbackUuid;
    }

    /**
     * A non-empty channelInfo wins over LocationUtils.getChannel(). With a colon only the second
     * field is kept: "a:b:c" gives "b", and "a:" gives "".
     */
    public static String getChannelName() {
        String channel = TextUtils.isEmpty(channelInfo)? LocationUtils.getChannel(): channelInfo;
        if(TextUtils.isEmpty(channel)) {
            return "";
        }
        // 含冒号时取冒号后的部分
        if(channel.contains(":")) {
            String[] strArray = channel.split(":");
            if(strArray != null && strArray.length > 1 && !TextUtils.isEmpty(strArray[1])) {
                return strArray[1];
            }
            return "";
        }
        return channel;
    }

    /**
     * A non-empty provider uuid wins. Otherwise fallbackUuid is trimmed the same way as the
     * channel: "x:y" gives "y".
     */
    public static String getUuid() {
        String uuid = MapUuidProvider.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = fallbackUuid;
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        if (uuid.contains(":")) {
            String[] s = uuid.split(":");
            if (s != null && s.length > 1 && !TextUtils.isEmpty(s[1])) {
                return s[1];
            }
            return "";
        }
        return uuid;
    }

    public static String getFallbackUuid() {
        return fallbackUuid;
    }

    public static int getNetworkStatus() {
        return networkStatus;
    }

    public static int getGpsStatus() {
        return gpsStatus;
    }
}
