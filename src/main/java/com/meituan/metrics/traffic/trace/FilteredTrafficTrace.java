/*
 * Counts the records that reach this trace. addRecord passes each one to filterRecord, which
 * ignores nulls and records that arrive while the trace is disabled. For every other record it
 * adds one to count and adds the record's received and sent bytes to the totals. filterRecord and
 * clearData lock the same instance, so a reset never lands in the middle of an update.
 */
package com.meituan.metrics.traffic.trace;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.TrafficTrace;

/**
 * A trace that counts the requests and bytes of the records its subclass lets through
 * (filterRecord).
 */
public class FilteredTrafficTrace extends TrafficTrace {
    public long count;
    public long rxBytes;
    public long txBytes;

    public FilteredTrafficTrace(String name) {
        super(name);
    }

    @Override
    public void addRecord(TrafficRecord record, int event) {
        filterRecord(record, event);
    }

    public void filterRecord(TrafficRecord record, int event) {
        if (record == null || !isEnabled()) {
            return;
        }
        synchronized (this) {
            count++;
            rxBytes += record.rxBytes;
            txBytes += record.txBytes;
        }
    }

    @Override
    public synchronized void clearData() {
        count = 0;
        rxBytes = 0;
        txBytes = 0;
    }
}
