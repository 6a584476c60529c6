/*
 * Plain cell record stored through Gson, with one equality test that matches cells by tower
 * identity alone.
 */
package com.meituan.android.common.locate.model;

import android.text.TextUtils;

/**
 * One cell as the fingerprint cache keeps it (stored with Gson): its identity, signal, and how
 * long (ms) it has been seen with the same signal (cgiage) and at all (firstAge).
 */
public class MTCellInfo {
    public String radioType;
    public int mcc;
    public int mnc;
    public int lac;
    public long cid;
    public int sid;
    public int nid;
    public int bid;
    public int rss;
    public int cgiage;
    public int firstAge;

    /**
     * Same radio and the same tower identity; signal and ages are not compared.
     */
    public static boolean compareCellEqual(MTCellInfo a, MTCellInfo b) {
        if (a == null || b == null) {
            return false;
        }
        // Two null radio types count as equal, and mcc is compared for every radio.
        if (!TextUtils.equals(a.radioType, b.radioType) || a.mcc != b.mcc) {
            return false;
        }
        // CDMA cells are matched on sid, nid and bid, and every other radio type on mnc, lac and
        // cid, so the fields the other kind uses are ignored.
        if ("cdma".equals(a.radioType)) {
            return a.sid == b.sid && a.nid == b.nid && a.bid == b.bid;
        }
        return a.mnc == b.mnc && a.lac == b.lac && a.cid == b.cid;
    }
}
