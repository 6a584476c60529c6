/*
 * Static helper that forwards custom events to StatisticsTracker as click events and times page
 * visits in memory. Every onEvent, trackEvent, track and a overload ends in one of the two onEvent
 * variants, which build the lab map and turn any failure into a log warning. Page timing pairs
 * onPageStart with onPageEnd through a shared map keyed by page name. An end logs something only
 * when a start with the same name came before it.
 */
package com.calrevex.base;

import android.content.Context;
import android.util.Log;

import com.calrevex.base.statistic.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom-event and page-duration tracking of the screens. An event is an id with an optional
 * label; it goes to the statistics channel as a click event whose lab holds the label. Page
 * starts and ends are logged with their duration.
 */
public final class EventTracker {
    public static final String TAG = "EventTracker";

    /**
     * Start times in wall-clock milliseconds, keyed by page name. Every access locks on the map
     * itself.
     */
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    private EventTracker() {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, (String) null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        // A null id sends nothing.
        if (eventId == null) {
            return;
        }
        Map<String, Object> lab = null;
        if (label != null) {
            lab = new HashMap<>();
            lab.put("label", label);
        }
        try {
            // Catching Throwable keeps a failing statistics channel from ever reaching the calling
            // screen. The event is then lost, and only a warning is logged.
            StatisticsTracker.trackClickEvent(eventId, eventId, lab);
        } catch (Throwable t) {
            Log.w(TAG, "event " + eventId + " not sent", t);
        }
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        // The attributes are copied into a new map of the type the channel takes, so later changes
        // to the caller's map do not change what is sent.
        Map<String, Object> lab = attributes == null ? null : new HashMap<String, Object>(attributes);
        try {
            StatisticsTracker.trackClickEvent(eventId, eventId, lab);
        } catch (Throwable t) {
            Log.w(TAG, "event " + eventId + " not sent", t);
        }
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, params);
    }

    public static void trackEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void a(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void a(Context context, String eventId, Map<String, String> attributes) {
        onEvent(context, eventId, attributes);
    }

    /** A page (by name) becomes visible. */
    public static void a(String pageName) {
        onPageStart(pageName);
    }

    /** An activity resumes. */
    public static void a(Context context) {
        if (context != null) {
            // Keyed by the simple class name, so two live instances of one activity share a single
            // start time.
            onPageStart(context.getClass().getSimpleName());
        }
    }

    /** A page (by name) is left; its visible time is logged. */
    public static void b(String pageName) {
        onPageEnd(pageName);
    }

    /** An activity pauses. */
    public static void b(Context context) {
        if (context != null) {
            onPageEnd(context.getClass().getSimpleName());
        }
    }

    public static void onPageStart(String pageName) {
        synchronized (PAGE_STARTS) {
            // Starting a page that is already started overwrites its start time, so the logged
            // duration counts from the latest start.
            PAGE_STARTS.put(pageName, System.currentTimeMillis());
        }
    }

    public static void onPageEnd(String pageName) {
        Long start;
        synchronized (PAGE_STARTS) {
            // remove both reads and clears the start, so a second end for the same page logs
            // nothing. For a start at 1000 and an end at 4500, the log reads 3500 ms.
            start = PAGE_STARTS.remove(pageName);
        }
        if (start != null) {
            Log.d(TAG, "page " + pageName + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
