/*
 * A plain Serializable bean with no logic: each getter returns what its setter stored. Until set,
 * id is 0 and key and recordtype are null.
 */
package com.calrevex.activity.search;

import java.io.Serializable;

/**
 * One search history entry as the search screens show it: the searched key, the kind of search
 * (recordtype) and the row id of its stored copy (com.calrevex.db.dao.SearchRecord).
 */
public class SearchRecord implements Serializable {
    private int id;
    private String key;
    /**
     * Free text; this class doesn't check which kinds are allowed.
     */
    private String recordtype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(String recordtype) {
        this.recordtype = recordtype;
    }
}
