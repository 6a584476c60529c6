package com.dianping.nvnetwork.shark.monitor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络信息工具类
 */
public class NetworkUtil {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Only the first call stores anything; the application context is kept so no activity is held
     * statically. The argument must be non-null.
     */
    public static void init(final Context appContext) {
        if (NetworkUtil.appContext == null) {
            NetworkUtil.appContext = appContext.getApplicationContext();
        }
    }

    /**
     * @return 单调时钟的毫秒数
     */
    public static long nowMillis() {
        // nanoTime ignores wall-clock changes; only differences between values mean anything.
        return System.nanoTime() / (1000 * 1000);
    }

    /**
     * 返回 type * 10000 + subtype，未连接时返回 0
     */
    public static int getConnectState() {
        ConnectStateUtil.ConnectState state = ConnectStateUtil.getCurrentState();
        if (state.type >= 0 && state.connected) {
            int connectState = state.type * 10000;
            if (state.subtype > 0) {
                connectState += state.subtype;
                return connectState;
            }
            return connectState;
        }

        return 0;
    }

    /**
     * 判断是否存在可用网络
     *
     * @return true 有可用网络 false 没有网络
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = getConnectivityManager(appContext);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        } catch (Exception e) {
            LogUtil.logError("NetMonitor",e);
        }
        return false;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        try {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            LogUtil.logError("NetMonitor",e);
        }
        return null;
    }
}
