/*
 * Buffers native-call records in a shared list that record appends to and drain empties. Both hold
 * the list's lock, so a drain never misses or repeats a record.
 */
package com.meituan.android.mrn.debug.websocket.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Native calls made by JS (module id, method id, time), recorded for the debugger; the newest
 * 1000 are kept.
 */
public class NativeCallMessage {
    public static final int MAX = 1000;
    public static final List<NativeCallMessage> records = new ArrayList<>();

    public final int moduleId;
    public final int methodId;
    public final long timestamp;

    public NativeCallMessage(int moduleId, int methodId, long timestamp) {
        this.moduleId = moduleId;
        this.methodId = methodId;
        this.timestamp = timestamp;
    }

    public static void record(int moduleId, int methodId, long timestamp) {
        synchronized (records) {
            records.add(new NativeCallMessage(moduleId, methodId, timestamp));
            // Trims from the front: with 1000 stored, the 1001st add drops the oldest. Removing
            // index 0 shifts the rest of the ArrayList.
            while (records.size() > MAX) {
                records.remove(0);
            }
        }
    }

    public static List<NativeCallMessage> drain() {
        synchronized (records) {
            List<NativeCallMessage> copy = new ArrayList<>(records);
            records.clear();
            return copy;
        }
    }
}
