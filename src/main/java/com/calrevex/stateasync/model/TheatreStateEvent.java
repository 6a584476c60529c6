/*
 * A serializable holder for one theatre follow change, read straight from its public fields; the
 * no-argument constructor leaves state null and data false.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * Event: the user followed or dropped a theatre; state names the theatre (its id), data whether it is now
 * followed.
 */
public class TheatreStateEvent implements Serializable {

    public String state;
    public boolean data;

    public TheatreStateEvent() {
    }

    public TheatreStateEvent(String state, boolean data) {
        this.state = state;
        this.data = data;
    }
}
