package com.meituan.mars.android.libmain.megrez;

import java.util.LinkedList;

public class RecordBuffer {
    public LinkedList<MegrezRecorder.LogEntry> entries = new LinkedList<>();

    public int capacity;

    public RecordBuffer(int capacity) {
        this.capacity = capacity;
    }

    public void add(MegrezRecorder.LogEntry entry) {
        synchronized (entries) {
            // A fix is dropped only once size already exceeds capacity, so with capacity 30 the
            // list holds up to 31 entries.
            if (entries.size() > capacity) {
                entries.poll();
            }
            entries.add(entry);
        }
    }

    /**
     * Returns the live list, not a copy; callers must copy it before iterating.
     */
    public LinkedList<MegrezRecorder.LogEntry> getEntries() {
        return entries;
    }

    public void clear() {
        synchronized (entries) {
            entries.clear();
        }
    }

}
