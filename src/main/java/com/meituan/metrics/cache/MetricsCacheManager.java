/*
 * Buffers metric events and other records in arrival order under the instance lock: add appends
 * and trims from the head, and drain hands over everything and empties the buffer in one step.
 */
package com.meituan.metrics.cache;

import com.meituan.metrics.model.AbstractEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Metric events and records waiting to be reported; the newest 200 are kept until drained.
 */
public class MetricsCacheManager {
    public static final int MAX = 200;
    public static final MetricsCacheManager INSTANCE = new MetricsCacheManager();

    public final LinkedList<Object> pending = new LinkedList<>();

    public static MetricsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addEvent(AbstractEvent event) {
        if (event != null && event.isValid()) {
            add(event);
        }
    }

    public void addRecord(Object record) {
        if (record != null) {
            add(record);
        }
    }

    /**
     * Trims oldest first: with 200 held, adding a 201st drops the element that was added first, so
     * the newest 200 remain.
     */
    public final synchronized void add(Object o) {
        pending.add(o);
        while (pending.size() > MAX) {
            pending.removeFirst();
        }
    }

    public synchronized List<Object> drain() {
        List<Object> copy = new ArrayList<>(pending);
        pending.clear();
        return copy;
    }
}
