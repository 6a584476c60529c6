package com.meituan.android.movie.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 仅提供判断当前网络状态的接口。
 */
public final class NetworkUtils {
    /**
     * 判断当前是否没有可用网络。
     */
    public static boolean isNotConnected(Context context) {
        // An unknown type (-1) counts as disconnected, just like 0.
        int netType = getNetworkType2(context);
        return netType == 0 || netType == -1;
    }

    public static boolean isWifi(Context context) {
        return 1 == getNetworkType2(context);
    }

    /**
     * Returns 0 for no usable network, 1 for Wi-Fi, 3 for 2G mobile, 5 for LTE, 4 for other
     * mobile, and -1 for an unknown mobile subtype or any other transport. It never returns 2.
     */
    public static int getNetworkType2(Context context) {

        // Every branch below overwrites this default.
        int netType = 1; // 默认是wifi;
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            netType = 0; // 没有网络
        } else if (TextUtils.equals(info.getTypeName().toLowerCase(Locale.ROOT), "wifi")) {
            netType = 1;
        } else if (TextUtils.equals(info.getTypeName().toLowerCase(Locale.ROOT), "mobile")) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int subType = tm.getNetworkType();
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 未知
                    netType = -1;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2g
                    netType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // 4g
                    netType = 5;
                    break;
                default: // 其他移动网络
                    netType = 4;
                    break;
            }
        } else {
            netType = -1; // 其他网络类型
        }

        return netType;
    }
}
