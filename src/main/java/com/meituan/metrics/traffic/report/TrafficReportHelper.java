package com.meituan.metrics.traffic.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.common.metricx.MetricsEnvironment;
import com.meituan.android.common.metricx.helpers.ApplicationContextHelper;
import com.meituan.android.common.metricx.utils.AppUtils;
import com.meituan.android.common.metricx.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrafficReportHelper {
    public static List<ReportListener> reporters = new ArrayList<>();
    public static Map<String, Object> netQualityInfo = new LinkedHashMap<>();
    public static Map<String, Object> dolphinInfo = new LinkedHashMap<>();
    public static String clientIp;

    public static final String[] logTags = {"request"};

    /**
     * Listeners run on the caller's thread while the lock on reporters is held, so code that adds
     * or removes listeners has to lock the same list.
     */
    public static void notifyListeners(Map<String, Object> tags, JSONObject details) {
        synchronized (reporters) {
            for (ReportListener reporter : reporters) {
                reporter.onReport(tags, details);
            }
        }
    }

    public static void writeNetLog(Map<String, Object> tags, JSONObject details) {
        // Listeners are called before the log line is built, so they get the tags and details
        // exactly as passed, without the env data.
        notifyListeners(tags, details);

        Context context = ApplicationContextHelper.getInstance().getContext();
        Logan.w(new NetLogContent.Builder()
                .env(buildEnvInfo(context))
                .tags(tags)
                .details(details)
                .build()
                .toString(), 51, logTags);
    }

    public static Map<String, Object> getNetQualityInfo() {
        return netQualityInfo;
    }

    public static Map<String, Object> getDolphinInfo() {
        return dolphinInfo;
    }

    public static void setClientIp(String clientIp) {
        TrafficReportHelper.clientIp = clientIp;
    }

    /**
     * Empty or "null" strings from app and environment sources become "", so those keys are always
     * present. clientIP and dolphin are added only when they are set.
     */
    public static Map<String, Object> buildEnvInfo(Context context) {
        Map<String, Object> envInfo = new HashMap<>();
        envInfo.put("app", valueOrDefault(AppUtils.getAppName(context), ""));
        envInfo.put("appVersion", valueOrDefault(MetricsEnvironment.getInstance().getAppVersion(), ""));
        envInfo.put("buildVersion", valueOrDefault(MetricsEnvironment.getInstance().getBuildVersion(), ""));

        envInfo.put("uuid", valueOrDefault(MetricsEnvironment.getInstance().getUuid(), ""));
        envInfo.put("os", "Android");
        envInfo.put("osVersion", Build.VERSION.RELEASE);
        envInfo.put("deviceProvider", Build.MANUFACTURER);
        envInfo.put("deviceType", Build.MODEL);
        if (!TextUtils.isEmpty(clientIp)) {
            envInfo.put("clientIP", clientIp);
        }

        envInfo.put("city", valueOrDefault(MetricsEnvironment.getInstance().getCity(), ""));
        envInfo.put("mccmnc", valueOrDefault(NetworkUtil.getMccMnc(context), ""));
        envInfo.put("vpn", NetworkUtil.getVpnStatus(context));
        envInfo.put("wifiName", NetworkUtil.getWifiName(context));

        // All four keys are put even when one is missing from netQualityInfo, in which case its
        // value is null.
        if (netQualityInfo != null && !netQualityInfo.isEmpty()) {
            envInfo.put("probeInfo", netQualityInfo.get("probeInfo"));
            envInfo.put("netIPStack", netQualityInfo.get("netIPStack"));
            envInfo.put("netQuality", netQualityInfo.get("netQuality"));
            envInfo.put("isWeakNet", netQualityInfo.get("isWeakNet"));
        }
        if (dolphinInfo != null && !dolphinInfo.isEmpty()) {
            // The shared map is stored by reference, not copied, so later changes to dolphinInfo
            // show here until the log line is built.
            envInfo.put("dolphin", dolphinInfo);
        }
        return envInfo;
    }

    /**
     * Example: null, "" and "null" all give defaultValue, and "abc" gives "abc". The check is
     * case-sensitive, so "NULL" is kept.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "null".equals(value) ? defaultValue : value;
    }

    public interface ReportListener {
        void onReport(Map<String, Object> tags, JSONObject details);
    }
}
