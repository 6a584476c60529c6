/*
 * Serializable holder of two strings per record. time is kept as text, not parsed, so its format
 * is whatever was stored and no ordering is done here.
 */
package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * One tracking record of a ticket delivery: when it happened and what happened.
 */
public class YPShowOrderDelivery implements UnProguardable, Serializable {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
