/*
 * A serializable holder for one cinema follow change, read straight from its public fields; the
 * no-argument constructor leaves state null and data false.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * Event: the user followed or dropped a cinema; state names the cinema (its id), data whether it is now
 * followed.
 */
public class CinemaStateEvent implements Serializable {

    public String state;
    public boolean data;

    public CinemaStateEvent() {
    }

    public CinemaStateEvent(String state, boolean data) {
        this.state = state;
        this.data = data;
    }
}
