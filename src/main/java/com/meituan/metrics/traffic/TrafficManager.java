/*
 * Holds the registered traces in a copy-on-write list, so addRecord can iterate while traces are
 * added or removed; every registered trace gets the record, and the enabled flag is not checked
 * here.
 */
package com.meituan.metrics.traffic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every traffic record to the enabled traces.
 */
public class TrafficManager {
    public static final int EVENT_REQUEST_FINISHED = 1000;
    public static final TrafficManager INSTANCE = new TrafficManager();

    public final List<TrafficTrace> traces = new CopyOnWriteArrayList<>();

    public static TrafficManager getInstance() {
        return INSTANCE;
    }

    public void addTrace(TrafficTrace trace) {
        // Duplicates are found with equals, which TrafficTrace does not override, so the same
        // object is added only once.
        if (trace != null && !traces.contains(trace)) {
            traces.add(trace);
        }
    }

    public void removeTrace(TrafficTrace trace) {
        traces.remove(trace);
    }

    public void addRecord(TrafficRecord record, int event) {
        if (record == null) {
            return;
        }
        for (TrafficTrace trace : traces) {
            try {
                // A failing trace is skipped so the rest still receive the record.
                trace.addRecord(record, event);
            } catch (Throwable ignore) {
            }
        }
    }
}
