/*
 * Every page view and event goes through send. Send copies the caller's parameters and passes them
 * to StatisticsTracker.sendEvent with the type "view" or "click". Failures of the statistics calls
 * are caught and only logged, so reporting never throws into the calling screen. Before sending
 * its view, logPageView also registers the page object's key together with the page id.
 */
package com.calrevex.base.statistic;

import android.util.Log;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Page views and events of the drama and show screens, reported through the statistics channel
 * ({@link StatisticsTracker}). The page object identifies the page the event belongs to.
 */
public final class StatisticManager {
    public static final String TAG = "StatisticManager";

    private StatisticManager() {
    }

    private static Map<String, Object> lab(Map<String, ?> params) {
        // Copies the parameters into a new map, so the tracker gets a map of its own; null stays
        // null and does not become an empty map.
        return params == null ? null : new HashMap<String, Object>(params);
    }

    private static void send(String bid, String cid, String type, Map<String, ?> params) {
        try {
            StatisticsTracker.sendEvent(cid, bid, type, lab(params));
        } catch (Throwable t) {
            Log.w(TAG, "event " + bid + " not sent", t);
        }
    }

    /** A page (identified by the page object) shows with the page id cid. */
    public static void logPageView(Object page, String cid) {
        try {
            Statistics.addPageInfo(AppUtil.generatePageInfoKey(page), cid);
        } catch (Throwable t) {
            Log.w(TAG, "page " + cid + " not recorded", t);
        }
        // A page view uses the page id as its event id too. It is sent even when addPageInfo
        // failed.
        send(cid, cid, "view", null);
    }

    public static void trackPageView(Object page, String cid) {
        logPageView(page, cid);
    }

    public static void trackPage(Object page, String cid) {
        logPageView(page, cid);
    }

    public static void recordPage(Object page, String cid) {
        logPageView(page, cid);
    }

    /** A click with the event id bid on the page cid. */
    public static void track(Object page, String bid, String cid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    /**
     * Watch the argument order: trackEvent, trackClick, trackFragment and logEvent take cid before
     * bid. Track, onEvent and logClick take bid before cid.
     */
    public static void trackEvent(Object page, String cid, String bid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    public static void trackClick(Object page, String cid, String bid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    public static void trackFragment(Object page, String cid, String bid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    public static void logEvent(Object page, String cid, String bid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    public static void onEvent(Object page, String bid, String cid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    public static void logClick(Object page, String bid, String cid, Map<String, ?> params) {
        send(bid, cid, "click", params);
    }

    /** An advertisement of the module shows. */
    public static void logAdEvent(String module, String action, Map<String, ?> params) {
        // The module name takes the place of the page id.
        send(action, module, "view", params);
    }

    public static void logAdClickEvent(String module, String action, Map<String, ?> params) {
        send(action, module, "click", params);
    }
}
