package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * payload is an untyped Object, so receivers must cast it themselves.
 */
public class EventDeliverModel implements Serializable {
    public int eventType;
    public Object payload;

    public EventDeliverModel(int eventType, Object payload) {
        this.eventType = eventType;
        this.payload = payload;
    }

    public String type;
    public String data;
    public String a;
    public String b;
}
