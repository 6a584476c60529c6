/*
 * Builds EventInfo objects for one named channel and hands them to Statistics.record. Page views
 * also register the page id under their key, so later view and click events written with a null
 * cid pick up that id from Statistics.getPageName.
 */
package com.meituan.android.common.statistics;

import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;
import java.util.Map;

/** A business channel of the analytics SDK; every event written here is tagged with it. */
public class Channel {

    private final String name;

    /**
     * Package-private: channels come from Statistics.getChannel, which keeps one per name.
     */
    Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void writePageView(String pageInfoKey, String cid, Map<String, Object> labels) {
        Statistics.addPageInfo(pageInfoKey, cid);
        EventInfo info = new EventInfo();
        info.nm = EventName.PAGE_VIEW;
        info.val_cid = cid;
        info.val_lab = labels;
        info.page_key = pageInfoKey;
        writeEvent(info);
    }

    public void writeModelView(String pageInfoKey, String bid, Map<String, Object> labels, String cid) {
        write(EventName.MODEL_VIEW, "view", pageInfoKey, bid, labels, cid);
    }

    public void writeModelClick(String pageInfoKey, String bid, Map<String, Object> labels, String cid) {
        write(EventName.CLICK, "click", pageInfoKey, bid, labels, cid);
    }

    private void write(EventName nm, String type, String pageInfoKey, String bid, Map<String, Object> labels, String cid) {
        EventInfo info = new EventInfo();
        info.nm = nm;
        info.event_type = type;
        info.val_bid = bid;
        // A null cid falls back to the page id registered for the key; after writePageView(key,
        // "c1", ...), a click with a null cid carries c1.
        info.val_cid = cid != null ? cid : Statistics.getPageName(pageInfoKey);
        // Labels are copied, so later changes to the caller's map do not alter the stored event;
        // page views keep the caller's map itself.
        info.val_lab = labels != null ? new HashMap<>(labels) : null;
        info.page_key = pageInfoKey;
        writeEvent(info);
    }

    public void writeEvent(EventInfo info) {
        if (info == null) {
            return;
        }
        // A zero time means unset and is filled with the current time; preset times are kept.
        if (info.tm == 0) {
            info.tm = System.currentTimeMillis();
        }
        Statistics.record(name, info);
    }
}
