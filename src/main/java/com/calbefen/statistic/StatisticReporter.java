package com.calbefen.statistic;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics entry points; every call does nothing.
 */
public final class StatisticReporter {

    /**
     * No argument is read, so a null context, event or map is accepted and has no effect.
     */
    public static void logEvent(final Object context, String event) {
    }

    public static void logEventWithParams(final Object context, String event,
                                          String cid, Map<String, String> value) {
    }

    public static void logEventWithMap(final Object context,
                                       String event, HashMap<String, String> value) {
    }

    public static void logCustomEvent(String eventName, String eventCid, Map<String, ?> value) {
    }

    /**
     * Category, event and map are ignored as well. Nothing is queued, stored or sent.
     */
    public static void logCategoryEvent(Object context, String category, String event,
                                        Map<String, String> value) {
    }

    public static void logCustomCategoryEvent(String category, String eventCid,
                                              Map<String, ?> value) {
    }
}
