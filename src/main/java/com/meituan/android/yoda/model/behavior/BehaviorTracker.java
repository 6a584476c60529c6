/*
 * Collects event strings in a plain ArrayList, which is not thread-safe, so both methods are
 * synchronized on the class. The list grows with each record until reset empties it.
 */
package com.meituan.android.yoda.model.behavior;

import java.util.ArrayList;
import java.util.List;

/** Touch/sensor behaviour recorded during a verification. */
public final class BehaviorTracker {

    private static final List<String> events = new ArrayList<>();

    private BehaviorTracker() {
    }

    public static synchronized void record(String event) {
        events.add(event);
    }

    public static synchronized void reset() {
        events.clear();
    }
}
