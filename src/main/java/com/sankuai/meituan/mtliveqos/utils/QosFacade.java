/*
 * Static entry points for quality metrics: one shared TrafficMonitor supplies the download speed
 * rounded to two decimals, and the network type and score level are passed straight to
 * NetworkInfo2.
 */
package com.sankuai.meituan.mtliveqos.utils;

import android.content.Context;

import com.sankuai.meituan.mtliveqos.utils.network.NetworkInfo2;
import com.sankuai.meituan.mtliveqos.utils.network.TrafficMonitor;

public class QosFacade {
    public static TrafficMonitor trafficMonitor = new TrafficMonitor();

    public static float getNetworkSpeed() {
        return ReportUtils.roundToTwoDecimals(trafficMonitor.getTrafficSpeed());
    }



    public static int getScoreLevel(Context context, float score) {
        return NetworkInfo2.getScoreLevel(context, score);
    }
    public static int getNetworkType(Context context){
        return NetworkInfo2.getNetworkType(context);
    }
}
