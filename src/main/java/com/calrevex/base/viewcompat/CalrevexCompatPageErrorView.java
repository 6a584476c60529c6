package com.calrevex.base.viewcompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.nvtunnelkit.utils.NetworkUtils;
import com.calrevex.base.R;

public class CalrevexCompatPageErrorView extends RelativeLayout {
    public CalrevexCompatPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts the device as online when a network type is reported or Wi-Fi is switched on, even if
     * that Wi-Fi has no connection.
     */
    public static boolean hasActiveNetwork(Context context) {
        return isNetworkAvailable(context) || isWifiEnabled(context);
    }

    public static boolean isWifiEnabled(Context context) {
        Context appContext = context.getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public void showErrorTips() {
        TextView errorTips = findViewById(R.id.tips);
        errorTips.setText(R.string.no_data);
        // Online but still failing is shown as a timeout, offline as a network error.
        if (hasActiveNetwork(getContext())) {
            errorTips.setText(R.string.tip_network_overtime);
        } else {
            errorTips.setText(R.string.tip_network_error);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Tips are set once, after the children exist so the tips view can be found; network state
        // is not checked again later.
        showErrorTips();
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        // Any non-zero type from NetworkUtils counts as available.
        return NetworkUtils.getNetworkType() != 0;
    }
}
