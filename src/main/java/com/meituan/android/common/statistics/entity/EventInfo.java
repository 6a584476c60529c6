/*
 * Mutable holder for one analytics event whose public fields callers fill in directly; toString
 * prints every field for logging.
 */
package com.meituan.android.common.statistics.entity;

import java.util.Map;

/** One analytics event: kind, business id (bid), page id (cid), action type and labels. */
public class EventInfo {
    public EventName nm;
    public String val_bid;
    public String val_cid;
    public String event_type;
    public Map<String, Object> val_lab;
    public String page_key;
    public long tm;

    @Override
    public String toString() {
        return "EventInfo{nm=" + nm + ", bid=" + val_bid + ", cid=" + val_cid + ", type=" + event_type
                + ", lab=" + val_lab + ", page=" + page_key + ", tm=" + tm + "}";
    }
}
