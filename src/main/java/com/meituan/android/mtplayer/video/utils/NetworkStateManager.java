package com.meituan.android.mtplayer.video.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *
 * 网络状态变化监听
 *
 */
public class NetworkStateManager {

    /**
     * 用于获取系统服务的Context
     */
    private Context mContext;

    /**
     * 连接管理类
     */
    private ConnectivityManager mConnectivityManager;

    private NetworkType mCurrentNetworkState;

    public enum NetworkType {
        NONE,
        WIFI,
        MOBILE
    }

    public final ConnectivityManager peekConnectivityManager() {
        // Created lazily on first use; stays null while no Context is set.
        if (mConnectivityManager == null && mContext != null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return mConnectivityManager;
    }

    public final void updateNetworkType(NetworkType type) {
        mCurrentNetworkState = type;
    }

    /**
     * 网络广播接收器
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            // Stays NONE for any action other than CONNECTIVITY_ACTION, so other broadcasts report
            // no network.
            NetworkType newState = NetworkType.NONE;
            String action = intent.getAction();
            try {
                NetworkInfo wifiInfo;
                NetworkInfo mobileInfo;
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    //网络状态变化广播
                    if (mContext == null) {
                        mContext = context.getApplicationContext();
                    }
                    ConnectivityManager connectivityManager = peekConnectivityManager();
                    // wifiInfo holds the TYPE_MOBILE info and mobileInfo the TYPE_WIFI info; the
                    // branches below map them back to MOBILE and WIFI.
                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean isMobileDisconnected = (wifiInfo != null) && (mobileInfo != null)
                            && !wifiInfo.isConnected() && !mobileInfo.isConnected();
                    // NONE only when both infos exist and neither is connected; if both are
                    // connected, MOBILE wins.
                    if (isMobileDisconnected) {
                        newState = NetworkType.NONE;
                    } else if (wifiInfo != null && wifiInfo.isConnected()) {
                        //移动网络连接
                        newState = NetworkType.MOBILE;
                    } else if (mobileInfo != null && mobileInfo.isConnected()) {
                        //WIFI 连接
                        newState = NetworkType.WIFI;
                    }
                }
                // Any exception above skips this call, so the previous state is kept.
                updateNetworkType(newState);
            } catch (Exception e) {
            }
        }

    }

}
