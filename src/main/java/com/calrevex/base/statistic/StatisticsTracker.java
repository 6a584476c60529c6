package com.calrevex.base.statistic;

import android.util.Log;

import com.calrevex.base.LocationHolder;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsTracker {
    public static final String TAG = "";

    public static void trackPageView(Object obj, String str) {
        try {
            HashMap hashMap = new HashMap();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("city_id", LocationHolder.getLocation().getSelectedCityId());
            hashMap.put("custom", jSONObject);
            Statistics.getChannel("movie").writePageView(AppUtil.generatePageInfoKey(obj), str, hashMap);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static void trackPageViewWithParams(Object obj, String str, HashMap<String, String> hashMap) {
        try {
            HashMap hashMap2 = new HashMap();
            JSONObject jSONObject = new JSONObject();
            for (java.util.Map.Entry entry : hashMap.entrySet()) {
                jSONObject.put((String) entry.getKey(), entry.getValue());
            }
            jSONObject.put("city_id", LocationHolder.getLocation().getSelectedCityId());
            hashMap2.put("custom", jSONObject);
            Statistics.getChannel("movie").writePageView(AppUtil.generatePageInfoKey(obj), str, hashMap2);
        } catch (JSONException e) {
            Log.i(TAG, e.toString(), e);
        } catch (Exception e2) {
            Log.i(TAG, e2.toString(), e2);
        }
    }

    public static void trackModelView(Object obj, String str, String str2, Map<String, ?> map) {
        Object custom = StatisticsCustomFormatter.format(map);
        Map hashMap = new HashMap();
        hashMap.put("custom", custom);
        Statistics.getChannel("movie").writeModelView(AppUtil.generatePageInfoKey(obj), str, hashMap, str2);
    }

    public static void trackModelClick(Object obj, String str, String str2, Map<String, ?> map) {
        Object custom = StatisticsCustomFormatter.format(map);
        Map hashMap = new HashMap();
        hashMap.put("custom", custom);
        Statistics.getChannel("movie").writeModelClick(AppUtil.generatePageInfoKey(obj), str, hashMap, str2);
    }

    public static void trackClickEvent(String str, String str2, Map<String, ?> map) {
        sendEvent(str, str2, "click", map);
    }

    public static void trackViewEvent(String str, String str2, Map<String, ?> map) {
        sendEvent(str, str2, "view", map);
    }

    public static void trackClickWithLabels(String str, Map<String, Object> map) {
        sendBidEvent(str, "click", map);
    }

    public static void trackClick(String str) {
        sendBidEvent(str, "click", null);
    }

    public static void sendEvent(String str, String str2, String str3, Map<String, ?> map) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MGE;
        info.val_bid = str2;
        info.val_cid = str;
        info.event_type = str3;
        if (map != null && map.size() > 0) {
            info.val_lab = new HashMap<String, Object>(map);
        }
        Statistics.getChannel("".equals(info.val_cid) ? "rediantong" : "movie").writeEvent(info);
    }

    public static void sendBidEvent(String str, String str2, Map<String, Object> map) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MGE;
        info.val_bid = str;
        info.event_type = str2;
        if (map != null && map.size() > 0) {
            info.val_lab = new HashMap<String, Object>(map);
        }
        Statistics.getChannel("".equals(info.val_cid) ? "rediantong" : "movie").writeEvent(info);
    }

    /** A page view with extra values (valLab) besides the selected city. */
    public static void trackPageView(Object page, String cid, Map<String, ?> valLab) {
        HashMap<String, String> values = new HashMap<>();
        if (valLab != null) {
            for (Map.Entry<String, ?> e : valLab.entrySet()) {
                values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        trackPageViewWithParams(page, cid, values);
    }
}
