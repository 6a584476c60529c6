package com.calrevex.model;

public class LoveSeat {
    public String seat;

    /**
     * seat starts as "" rather than null.
     */
    public LoveSeat() {
        this.seat = "";
    }
}
