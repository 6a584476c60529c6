/*
 * Keeps the host's EventTracker in a static volatile field, so every thread sees the one set last.
 * report reads the tracker once, builds the value map and StatisticsEntity on the caller's thread,
 * then queues only the send on the tracker's executor under the name titans-report.
 */
package com.sankuai.titans.protocol.utils;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.services.EventTracker;
import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the container's reports to the host's EventTracker. Until the host sets one, reports are
 * dropped.
 */
public final class ReportDispatcher {

    private static final ReportDispatcher INSTANCE = new ReportDispatcher();
    private static volatile EventTracker eventTracker;

    private ReportDispatcher() {
    }

    public static ReportDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null turns reporting off again; later report calls then return at once.
     */
    public static void setEventTracker(EventTracker tracker) {
        eventTracker = tracker;
    }

    public static EventTracker getEventTracker() {
        return eventTracker;
    }

    /** Sends a business report under its topic, its fields as the values. */
    public void report(StatisticInfo2 info) {
        // Read once into a local so that a concurrent setEventTracker cannot swap or null the
        // tracker between the check and its use.
        final EventTracker tracker = eventTracker;
        if (tracker == null || info == null) {
            return;
        }
        // HashMap accepts null values, so fields left unset are put as nulls rather than skipped.
        Map<String, Object> values = new HashMap<>();
        values.put("category", info.category);
        values.put("business", info.business);
        values.put("type", info.type);
        values.put("extra", info.extra);
        values.put("serviceName", info.serviceName);
        values.put("url", info.url);
        // The topic names the entity and is not repeated among the values.
        final StatisticsEntity entity = new StatisticsEntity.Builder().setName(info.getTopic()).setValueMap(values).build();
        tracker.getExecutor().execute("titans-report", new Runnable() {
            @Override
            public void run() {
                tracker.getReporter().report(entity);
            }
        });
    }
}
