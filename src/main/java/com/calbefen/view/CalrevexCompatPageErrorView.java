package com.calbefen.view;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.sankuai.common.utils.NetWorkUtils;

public class CalrevexCompatPageErrorView extends RelativeLayout {

    public CalrevexCompatPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isNetEnabled(Context context) {
        int signal = NetWorkUtils.getNetworkType(context);
        // The network type is treated as a connection only when it is zero or above.
        return signal > -1;
    }

    /**
     * Wi-Fi being switched on counts as a connection even when the network type shows none.
     */
    public static boolean isNetworkEnabled(Context context) {
        return isNetEnabled(context) || isWIFIEnabled(context);
    }

    public static boolean isWIFIEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes. R.id.tips must be among them, or
        // setErrorText throws.
        setErrorText();
    }

    public void setErrorText() {
        TextView textView = (TextView) this.findViewById(R.id.tips);
        // This text is always overwritten by one of the two branches below.
        textView.setText(R.string.no_data);
        if (isNetworkEnabled(this.getContext())) {
            textView.setText(R.string.tip_network_overtime);
        } else {
            textView.setText(R.string.tip_network_error);
        }
    }

}
