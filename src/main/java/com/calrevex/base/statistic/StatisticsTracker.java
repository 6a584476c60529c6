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

    public static void trackPageView(Object page, String cid) {
        try {
            HashMap labels = new HashMap();
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("city_id", LocationHolder.getLocation().getSelectedCityId());
            labels.put("custom", jSONObject);
            Statistics.getChannel("movie").writePageView(AppUtil.generatePageInfoKey(page), cid, labels);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public static void trackPageViewWithParams(Object page, String cid, HashMap<String, String> params) {
        try {
            HashMap labels = new HashMap();
            JSONObject jSONObject = new JSONObject();
            for (java.util.Map.Entry entry : params.entrySet()) {
                jSONObject.put((String) entry.getKey(), entry.getValue());
            }
            jSONObject.put("city_id", LocationHolder.getLocation().getSelectedCityId());
            labels.put("custom", jSONObject);
            Statistics.getChannel("movie").writePageView(AppUtil.generatePageInfoKey(page), cid, labels);
        } catch (JSONException e) {
            Log.i(TAG, e.toString(), e);
        } catch (Exception e2) {
            Log.i(TAG, e2.toString(), e2);
        }
    }

    public static void trackModelView(Object page, String bid, String cid, Map<String, ?> valLab) {
        Object custom = StatisticsCustomFormatter.format(valLab);
        Map labels = new HashMap();
        labels.put("custom", custom);
        Statistics.getChannel("movie").writeModelView(AppUtil.generatePageInfoKey(page), bid, labels, cid);
    }

    public static void trackModelClick(Object page, String bid, String cid, Map<String, ?> valLab) {
        Object custom = StatisticsCustomFormatter.format(valLab);
        Map labels = new HashMap();
        labels.put("custom", custom);
        Statistics.getChannel("movie").writeModelClick(AppUtil.generatePageInfoKey(page), bid, labels, cid);
    }

    public static void trackClickEvent(String cid, String bid, Map<String, ?> valLab) {
        sendEvent(cid, bid, "click", valLab);
    }

    public static void trackViewEvent(String cid, String bid, Map<String, ?> valLab) {
        sendEvent(cid, bid, "view", valLab);
    }

    public static void trackClickWithLabels(String bid, Map<String, Object> valLab) {
        sendBidEvent(bid, "click", valLab);
    }

    public static void trackClick(String bid) {
        sendBidEvent(bid, "click", null);
    }

    public static void sendEvent(String cid, String bid, String eventType, Map<String, ?> valLab) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MGE;
        info.val_bid = bid;
        info.val_cid = cid;
        info.event_type = eventType;
        if (valLab != null && valLab.size() > 0) {
            info.val_lab = new HashMap<String, Object>(valLab);
        }
        Statistics.getChannel("".equals(info.val_cid) ? "rediantong" : "movie").writeEvent(info);
    }

    public static void sendBidEvent(String bid, String eventType, Map<String, Object> valLab) {
        EventInfo info = new EventInfo();
        info.nm = EventName.MGE;
        info.val_bid = bid;
        info.event_type = eventType;
        if (valLab != null && valLab.size() > 0) {
            info.val_lab = new HashMap<String, Object>(valLab);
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
