/*
 * Forwards usage events to EventTracker.onEvent under several method names. Each String overload
 * passes its label through unchanged, and each Map overload passes its attributes through
 * unchanged, so callers may use any of the names with the same effect.
 */
package unnamed;

import android.content.Context;

import com.calrevex.base.EventTracker;

import java.util.Map;

/**
 * Records usage events (an event id with a label or attributes) through the app's event tracker.
 */
public class AnalyticsTracker {

    public static void onEvent(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EventTracker.onEvent(context, eventId, attributes);
    }

    /**
     * Makes exactly the same call as onEvent(context, eventId, label).
     */
    public static void onEventLabel(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, Map<String, String> attributes) {
        EventTracker.onEvent(context, eventId, attributes);
    }

    /**
     * Like track, both trackEvent overloads are the same calls as the matching onEvent overloads.
     */
    public static void trackEvent(Context context, String eventId, String label) {
        EventTracker.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> attributes) {
        EventTracker.onEvent(context, eventId, attributes);
    }
}
