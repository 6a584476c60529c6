/*
 * Records anomaly events in a bounded static list and writes each one to the warning log. The list
 * keeps only the newest MAX_EVENTS entries.
 */
package com.meituan.android.common.locate.platform.sniffer;

import android.util.Log;

import java.util.LinkedList;

/**
 * Anomalies of the location SDK (e.g. an empty package name). Kept in a short in-memory list and
 * logged; nothing is uploaded.
 */
public class SnifferLogger {
    public static final int MAX_EVENTS = 50;
    /**
     * Shared by all threads; report changes it only while holding its lock, and readers have to
     * lock it too.
     */
    public static final LinkedList<SnifferEvent> events = new LinkedList<>();

    public static class SnifferEvent {
        public final String business;
        public final String module;
        public final String describe;
        public final String log;
        public final long time;

        public SnifferEvent(String business, String module, String describe, String log) {
            this.business = business;
            this.module = module;
            this.describe = describe;
            this.log = log;
            // Stamped when the event is constructed, not when it is reported.
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return business + "/" + module + ": " + describe + " " + log;
        }
    }

    public static void report(SnifferEvent event) {
        if (event == null) {
            return;
        }
        synchronized (events) {
            events.add(event);
            // Drops the oldest first, so the 51st event removes the first one.
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        // Logged outside the lock so a slow log call does not block other reporters.
        Log.w("locate_sniffer", event.toString());
    }
}
