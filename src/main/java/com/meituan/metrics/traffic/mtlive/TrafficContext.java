package com.meituan.metrics.traffic.mtlive;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.util.TrafficSnapshot;

import java.util.List;

//上下文信息，在直播流量处理器之间流通
public class TrafficContext<T extends TrafficRecord.TrafficRecordItem> {

    public T item;

    public List<T> items;

    public TrafficRecord record;

    public TrafficSnapshot stats;

    public Result2 output;

    public TrafficContext(T item, TrafficRecord record, List<T> items, TrafficSnapshot stats) {
        this.item = item;
        this.record = record;
        this.items = items;
        this.stats = stats;
        // Each context gets its own output, which handlers fill in when they match.
        this.output = new Result2();
    }

    public void setItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    public List<T> getItems() {
        return items;
    }

    public TrafficRecord getRecord() {
        return record;
    }

    public TrafficSnapshot getStats() {
        return stats;
    }

    /**
     * 复位，所有字段置空
     */
    public void reset() {
        // After reset every getter returns null, so both handlers' matches return false until the
        // fields are set again. The setters never recreate output.
        item = null;
        record = null;
        items = null;
        stats = null;
        output = null;
    }

    public void setRecord(TrafficRecord record) {
        this.record = record;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setStats(TrafficSnapshot stats) {
        this.stats = stats;
    }

    /**
     * 处理器处理直播流量后输出
     */
    public class Result2 {
        /**
         * Stays null until a handler matches. StrategyTrafficHandler.fillOutput returns true only
         * once this is non-empty.
         */
        public String reason;
        public long total;
        public long value;
    }
}
