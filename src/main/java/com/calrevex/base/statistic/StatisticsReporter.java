/*
 * Both methods forward their arguments unchanged to the StatisticsTracker methods of the same
 * name. They add no checks, copying or catching, so any exception from the tracker reaches the
 * caller.
 */
package com.calrevex.base.statistic;

import java.util.Map;

/**
 * Module views and clicks of a page reported to the statistics channel; see
 * {@link StatisticsTracker}.
 */
public class StatisticsReporter {

    /** A module (bid) of the page (cid) was shown; the page object names the page. */
    public static void trackModelView(Object page, String bid, String cid, Map<String, ?> values) {
        StatisticsTracker.trackModelView(page, bid, cid, values);
    }

    /** A module (bid) of the page (cid) was tapped. */
    public static void trackModelClick(Object page, String bid, String cid, Map<String, ?> values) {
        StatisticsTracker.trackModelClick(page, bid, cid, values);
    }
}
