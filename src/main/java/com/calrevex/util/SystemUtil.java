/*
 * Collects static app-level lookups that share no state: version and network checks go to
 * NetworkUtils, the wallet auth code and user id come from one private preferences file, the
 * channel comes from manifest meta-data, foreground checks scan the running processes, and exit
 * finishes an activity and may kill the process.
 */
package com.calrevex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

/**
 * App-level facts: versions, the install channel, values stored by the alipay wallet launch,
 * whether the app is in front, and leaving the app.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getVersionName() {
        return NetworkUtils.getAppVersion();
    }

    public static String getAppVersion(Context context) {
        return NetworkUtils.getAppVersion(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Both wallet readers open this same private preferences file, so the values must be written
     * under the Constant keys in the file named here.
     */
    private static SharedPreferences walletPrefs(Context context) {
        return context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
    }

    /** The auth code the alipay wallet launch stored; "" when none. */
    public static String readAuthToken(Context context) {
        return walletPrefs(context).getString(Constant.ALIPAY_WALLET_AUTHCODE, "");
    }

    /** The user id the alipay wallet launch stored; "" when none. */
    public static String readUserId(Context context) {
        return walletPrefs(context).getString(Constant.ALIPAY_WALLET_USERID, "");
    }

    /** The channel the build was published through (the UMENG_CHANNEL meta-data, else the app source). */
    public static String readChannel() {
        Context context = com.calrevex.CalrevexApp.getAppContext();
        try {
            // GET_META_DATA is required; without it metaData stays null and the channel would
            // always fall back.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // String.valueOf keeps a channel that the manifest parser stored as a number
                    // usable as text.
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            // falls back below
        }
        // Reached when the meta-data is missing, has no UMENG_CHANNEL entry, or the lookup threw.
        return Constant.APP_SOURCE;
    }

    /** Whether a process of the package is in the foreground. */
    public static boolean isPackageInForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // A foreground process can host several packages, so every name in its package list is
            // compared.
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && p.pkgList != null) {
                for (String pkg : p.pkgList) {
                    if (pkg.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAppOnForeground(Context context) {
        return isPackageInForeground(context, context.getPackageName());
    }

    /** Finishes the activity; killProcess also ends the app's process. */
    public static void exitApp(Activity activity, boolean killProcess) {
        activity.finish();
        if (killProcess) {
            // Kills this process by its own pid after finish has been requested.
            Process.killProcess(Process.myPid());
        }
    }
}
