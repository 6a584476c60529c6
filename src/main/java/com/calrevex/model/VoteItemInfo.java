package com.calrevex.model;

import java.io.Serializable;

/**
 * Holds one vote option: its id, its subject text, its status string and its count. Every field
 * has a plain getter and setter, and no setter checks its value. The count defaults to 0 until
 * set.
 */
public class VoteItemInfo implements Serializable {

    public int number;
    public String status;
    public String subject;
    public String id;

    public int getNumber() {
        return number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
