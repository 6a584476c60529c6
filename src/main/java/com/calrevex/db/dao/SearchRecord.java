/*
 * Holds one row of the SearchRecord table as a mutable bean: a Long id and two strings. They are
 * filled through a constructor or the setters and read back unchanged through the getters.
 */
package com.calrevex.db.dao;

/**
 * Entity of the SearchRecord table: one field per column of SearchRecordDao, in column order.
 */
public class SearchRecord {

    private Long id;
    private String key;
    private String recordtype;

    public SearchRecord() {
    }

    /**
     * Fills only the id; key and recordtype stay null until they are set.
     */
    public SearchRecord(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order: id, then key, then recordtype.
     */
    public SearchRecord(Long id, String key, String recordtype) {
        this.id = id;
        this.key = key;
        this.recordtype = recordtype;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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
