/*
 * Holds one row of the LocalRemind table as three String fields; time is plain text and nothing
 * here parses it.
 */
package com.calrevex.db.dao;

/**
 * Entity of the LocalRemind table: one field per column of LocalRemindDao, in column order.
 */
public class LocalRemind {

    private String dramaid;
    private String msg;
    private String time;

    public LocalRemind() {
    }

    /**
     * Sets only dramaid; msg and time stay null.
     */
    public LocalRemind(String dramaid) {
        this.dramaid = dramaid;
    }

    /**
     * The arguments are positional Strings in field order: dramaid, msg, time.
     */
    public LocalRemind(String dramaid, String msg, String time) {
        this.dramaid = dramaid;
        this.msg = msg;
        this.time = time;
    }

    public String getDramaid() {
        return dramaid;
    }

    public void setDramaid(String dramaid) {
        this.dramaid = dramaid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
